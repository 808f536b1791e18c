/*
 * Holds one item's summed sale and purchase figures with its unit, and derives the remaining stock
 * as display text; the values cannot change after construction.
 */
package app.ledger;

/**
 * One row per item, summed over its itemtrans rows: sale and purchase (quantities or values),
 * and the stock left as text with its unit.
 */
public class TransactionSummary {
   private final String name;
   private final String unit;
   private final double sale;
   private final double purchase;

   public TransactionSummary(String name, String unit, double sale, double purchase) {
      this.name = name;
      this.unit = unit;
      this.sale = sale;
      this.purchase = purchase;
   }

   public String getName() {
      return name;
   }

   public String getUnit() {
      return unit;
   }

   public double getSale() {
      return sale;
   }

   public double getPurchase() {
      return purchase;
   }

   public String getQuantityText() {
      // Stock is purchase minus sale, joined as a double: purchase 10, sale 4 and unit "kg" give
      // "6.0 kg", and a null unit leaves a trailing space.
      return (purchase - sale) + " " + (unit == null ? "" : unit);
   }
}
