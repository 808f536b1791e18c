/*
 * Plain value holder for one timestamped item entry; values arrive through the constructor,
 * several can later be changed through setters, and nothing in it touches the database.
 */
package app.ledger;

public class ItemRecord {
    /**
     * Not set by the constructor; it stays 0 until setId is called.
     */
    private int id;


    private String business;
    private String name;

    private long timestamp;

    private double rate;
    private double balance;

    public String getBusiness() {
        return business;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public double getBalance() {
        return balance;
    }

    public double getCost() {
        return cost;
    }

    public double getRate() {
        return rate;
    }

    public double getLowStockAlert() {
        return lowStockAlert;
    }

    private String category;

    private String unit;
    private double lowStockAlert;
    private double cost;

/**
 * The parameter order differs from the field order: after timestamp come rate, lowStockAlert,
 * balance and cost, then category and business. Swapping two doubles at a call site still compiles
 * and silently mixes the values.
 */
public ItemRecord(String name,  String unit, long timestamp, double rate, double lowStockAlert, double balance,double cost, String category, String business) {
    this.name = name;
    this.unit = unit;
    this.timestamp = timestamp;
    this.rate = rate;
    this.balance = balance;
    this.category = category;
        this.business = business;
        this.lowStockAlert = lowStockAlert;
        this.cost = cost;
    }

    public String getUnit() {
        return unit;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setLowStockAlert(double lowStockAlert) {
        this.lowStockAlert = lowStockAlert;
    }
}
