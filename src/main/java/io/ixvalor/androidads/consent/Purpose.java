/*
 * Lists the consent purposes as enum constants, and their declaration order fixes each constant's
 * ordinal, so inserting or reordering constants changes ordinal() values.
 */
package io.ixvalor.androidads.consent;

/** Defines the consent purposes. */
public enum Purpose {
  STORE_ACCESS_INFORMATIONS_ON_DEVICE,
  BASIC_ADS,
  CREATE_A_PERSONALISED_ADS_PROFILE,
  SELECT_PERSONALISED_ADS,
  CREATE_A_PERSONALISED_CONTENT_PROFILE,
  SELECT_PERSONALISED_CONTENT,
  MEASURE_AD_PERFORMANCE,
  MEASURE_CONTENT_PERFORMANCE,
  APPLY_MARKET_RESEARCH_TO_GENERATE_AUDIENCE_INSIGHTS,
  DEVELOP_AND_IMPROVE_PRODUCTS,
}
