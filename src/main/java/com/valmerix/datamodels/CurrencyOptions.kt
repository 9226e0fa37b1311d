package com.valmerix.datamodels

/** The currencies a plan can be paid in. */
class CurrencyOptions {
    /** One currency: its name, symbol, ISO code and rate against the plan's price. */
    class CurrencyItem(
        var currencybigN: String = "",
        var symbol: String = "",
        var code: String = "",
        var rate: Double = 1.0,
        var isSelected: Boolean = false,
    )
}
