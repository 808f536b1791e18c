/*
 * Mutable record of one transaction: account, integer kind, amount, and strings for date,
 * description, title, note and category, filled through setters after default construction.
 */
package app.ledger;

public class Transaction {

private String account;
private int kind;
/**
 * date is kept as a String; nothing here parses or checks its format.
 */
private String date;
private String description;
private double amount;
private String title;
/**
 * note starts as an empty string while the other strings start as null, so getNote returns
 * non-null until setNote(null) is called.
 */
private String note = "";
private String category;

    public String getAccount() {
        return account;
    }
    public double getAmount() {
        return amount;
    }
    public String getDate() {
        return date;
    }
    public String getDescription() {
        return description;
    }
    public int getKind() {
        return kind;
    }
    public String getTitle() {
        return title;
    }
    public String getNote() {
        return note;
    }
    public String getCategory() {
        return category;
    }

    public void setAccount(String account) {
        this.account = account;
    }
    public void setAmount(double amount) {
        this.amount = amount;
    }
    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
