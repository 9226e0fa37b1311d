package com.valmerix.datamodels

/** The details of a bundle's plan. */
class PlanDetailsModel
