/*
 * A plain mutable record of one ledger entry, created empty and filled through setters.
 * TransactionDaoImpl.read builds one per cursor row, and bindNoteDetails copies the same eleven
 * fields back, in the same order, into the insert and update statements.
 */
package app.ledger;

/**
 * One row of the trans table: a credit/debit entry of a party. quantity=_id, tag=name,
 * title=date text, subtitle=reminder, amount=credit, rate=debit, category=narration,
 * label=bill, total=balance, note=business, timestamp=entry_date (ms).
 */
public class NoteDetails {
   /**
    * Row key. A new entry keeps 0, which the insert statement binds as NULL so the key is
    * generated; updates and deletes match rows on this value.
    */
   private int quantity;
   private String tag;
   private String title;
   private String subtitle;
   private double amount;
   private double rate;
   private String category;
   private String label;
   private double total;
   private String note;
   /**
    * Milliseconds. Every range and cut-off query compares against this value, never against the
    * title date text.
    */
   private long timestamp;

   /**
    * Fields start at 0 and null, and a null string is written to the database as NULL.
    */
   public NoteDetails() { }

   public int getQuantity() {
      return quantity;
   }

   public String getTag() {
      return tag;
   }

   public String getTitle() {
      return title;
   }

   public String getSubtitle() {
      return subtitle;
   }

   public double getAmount() {
      return amount;
   }

   public double getRate() {
      return rate;
   }

   public String getCategory() {
      return category;
   }

   public String getLabel() {
      return label;
   }

   public double getTotal() {
      return total;
   }

   public String getNote() {
      return note;
   }

   public long getTimestamp() {
      return timestamp;
   }

   public void setQuantity(int quantity) {
      this.quantity = quantity;
   }

   public void setTag(String tag) {
      this.tag = tag;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public void setSubtitle(String subtitle) {
      this.subtitle = subtitle;
   }

   public void setAmount(double amount) {
      this.amount = amount;
   }

   public void setRate(double rate) {
      this.rate = rate;
   }

   public void setCategory(String category) {
      this.category = category;
   }

   public void setLabel(String label) {
      this.label = label;
   }

   public void setTotal(double total) {
      this.total = total;
   }

   public void setNote(String note) {
      this.note = note;
   }

   public void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
   }
}
