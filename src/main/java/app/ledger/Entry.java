/*
 * Holds an amount with a title and a note, plus a position that stays 0 until setPosition is
 * called.
 */
package app.ledger;

public class Entry {

    /**
     * title and amount have no setters, so they are fixed once constructed.
     */
    private String title;
    private String note;
    private double amount;
    private int position;

    public Entry(double amount, String title, String note) {
        this.amount = amount;
        this.title = title;
        this.note = note;
    }

    public String getTitle() {
        return title;
    }

    public double getAmount() {
        return amount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
