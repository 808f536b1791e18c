/*
 * Holds one account row as plain mutable fields: name, balance, credit, debit, total, rate and
 * category. It implements Parcelable so a row can be passed between Android components, through
 * writeToParcel and the Parcel constructor. Parcels are positional, so those two methods must
 * handle the seven fields in the same order.
 */
package creditdebit.creditdebit;

import android.os.Parcel;
import android.os.Parcelable;

public class ArrayItem  implements Parcelable {
    private String name;
    private double balance;
    /**
     * Both constructors overwrite this initializer.
     */
    private double credit = 0;
    private double debit;
    private double total;
    private double rate;
    private String category;

    /**
     * The arguments put category before rate, unlike the parcel order, so callers must follow this
     * signature rather than the field layout.
     */
    public ArrayItem(String name,double balance,double credit ,double debit,double total ,String category,double rate){
        this.name = name;
        this.balance = balance;
        this.credit = credit;
        this.debit = debit;
        this.total = total;
        this.category = category;
        this.rate = rate;
    }

    public double getCredit() {
        return credit;
    }

    public double getDebit() {
        return debit;
    }

    public String getName() {
        return name;
    }

    public double getTotal() {
        return total;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    public double getBalance() {
        return balance;
    }

    public double getRate(){
        return rate;
    }

    public String getCategory(){
        return category;
    }

    public void setCredit(double credit){
        this.credit = credit;
    }

    public void setDebit(double debit){
        this.debit = debit;
    }

    public void setName(String name){
        this.name = name;
    }

    public void setTotal(double total){
        this.total = total;
    }

    public void setBalance(double mbalance){
        this.balance = mbalance;
    }

    public void setRate(double rate){
        this.rate = rate;
    }

    public void setCategory(String category){
        this.category = category;
    }

    /**
     * Parcelable needs this public static CREATOR. createFromParcel delegates to the protected
     * Parcel constructor.
     */
    public static final Creator<ArrayItem> CREATOR = new Creator<ArrayItem>() {
        @Override
        public ArrayItem createFromParcel(Parcel in) {
            return new ArrayItem(in);
        }

        @Override
        public ArrayItem[] newArray(int size) {
            return new ArrayItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is name, balance, credit, debit, total, rate, category. The constructor
        // below reads in exactly this sequence, so any new field must be added at the same point
        // in both.
        dest.writeString(name);
        dest.writeDouble(balance);
        dest.writeDouble(credit);
        dest.writeDouble(debit);
        dest.writeDouble(total);
        dest.writeDouble(rate);
        dest.writeString(category);
    }

    /**
     * Reads the fields back in writeToParcel's order. A null string that was written comes back as
     * null.
     */
    protected ArrayItem(Parcel in){
        name = in.readString();
        balance = in.readDouble();
        credit = in.readDouble();
        debit = in.readDouble();
        total = in.readDouble();
        rate = in.readDouble();
        category = in.readString();
    }
}
