/*
 * Immutable value: name, credit and debit are fixed by the constructor and only read back through
 * getters, so an instance never changes after it is built.
 */
package app.ledger;

/**
 * One row per party: SUM(credit) and SUM(debit) of its trans rows.
 */
public class AccountSummary {
   private final String name;
   private final double credit;
   private final double debit;

   public AccountSummary(String name, double credit, double debit) {
      this.name = name;
      this.credit = credit;
      this.debit = debit;
   }

   public String getName() {
      return name;
   }

   public double getCredit() {
      return credit;
   }

   public double getDebit() {
      return debit;
   }
}
