/*
 * Plain holder for one account's name, number, owner, currency, opening balance, credit limit,
 * interest rate and integer type, read and changed through getters and setters.
 */
package app.ledger;

public class Account {

    private String name;
    private double openingBalance;
    private double creditLimit;
    private String currency;
    private String number;
    private double interestRate;
    /**
     * type is not a constructor argument, so it reads 0 until setType is called.
     */
    private int type;
    /**
     * owner is set only by the constructor; there is no setter for it.
     */
    private String owner;

    public Account(String name, double openingBalance, double creditLimit, String currency, String number, double interestRate,String owner) {
        this.name = name;
	this.openingBalance = openingBalance;
	this.creditLimit = creditLimit;
	this.currency = currency;
	this.number = number;
	this.interestRate = interestRate;
	this.owner = owner;
    }

public double getCreditLimit() {
	return this.creditLimit;
}

public String getOwner() {
	return this.owner;
}

public String getCurrency() {
	return this.currency;
}

public int getType() {
	return this.type;
}

public double getInterestRate() {
	return this.interestRate;
}

    public String getName() {
	return this.name;
}

public double getOpeningBalance() {
	return this.openingBalance;
}

public String getNumber() {
	return this.number;
}

public void setCreditLimit(final double creditAmount) {
	this.creditLimit = creditAmount;
}

public void setCurrency(final String description) {
	this.currency = description;
}

public void setType(final int typeId) {
	this.type = typeId;
}

/**
 * Replaces the interest rate with the passed value as is; no range or sign is checked.
 */
public void setInterestRate(final double additionalGstAmount) {
	this.interestRate = additionalGstAmount;
}

public void setName(final String categoryDescription) {
	this.name = categoryDescription;
}

public void setOpeningBalance(final double totalAmt) {
	this.openingBalance = totalAmt;
}

public void setNumber(final String number) {
	this.number = number;
}
}
