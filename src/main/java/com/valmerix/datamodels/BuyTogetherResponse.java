package com.valmerix.datamodels;

import java.util.List;

/** The reply listing the buy-together bundles. */
public class BuyTogetherResponse {
    private List<BuyTogetherBundle> data;

    public List<BuyTogetherBundle> getData() { return data; }
}
