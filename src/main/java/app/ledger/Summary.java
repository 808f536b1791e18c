/*
 * Mutable holder for a count, maximum, minimum, timestamp, title, subtitle and label, created
 * empty and filled through setters.
 */
package app.ledger;

public class Summary {
   /**
    * Until they are set, count, maximum, minimum and timestamp read 0 and the three strings read
    * null, so an unfilled Summary reports zeros rather than failing.
    */
   private int count;
   private double maximum;
   private double minimum;
   private long timestamp;
   private String title;
   private String subtitle;
   private String label;

   public Summary() { }

   public String getTitle() {
      return title;
   }

   public String getSubtitle() {
      return subtitle;
   }

   public double getMaximum() {
      return maximum;
   }

   public long getTimestamp() {
      return timestamp;
   }

   public double getMinimum() {
      return minimum;
   }

   public int getCount() {
      return count;
   }

   public String getLabel() {
      return label;
   }


   public void setTitle(String title) {
      this.title = title;
   }

   public void setSubtitle(String subtitle) {
      this.subtitle = subtitle;
   }

   public void setMaximum(double maximum) {
      this.maximum = maximum;
   }

   public void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
   }

   public void setMinimum(double minimum) {
      this.minimum = minimum;
   }

   public void setCount(int count) {
      this.count = count;
   }

   public void setLabel(String label) {
      this.label = label;
   }
}
