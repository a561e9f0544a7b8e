/*
 * Holds the formatted price text shown on the premium screen.
 */
package app.billing

data class PurchasePriceModel(
    val price: String
)
