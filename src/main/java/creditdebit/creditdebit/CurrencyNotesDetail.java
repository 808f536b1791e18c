/*
 * Holds a denomination, a count and a total, and carries them between Android components as a
 * Parcelable. total is stored as given; nothing here computes it from denomination and count.
 */
package creditdebit.creditdebit;

import android.os.Parcel;
import android.os.Parcelable;

public class CurrencyNotesDetail implements Parcelable {

    /**
     * denomination has no setter; only the two non-empty constructors assign it.
     */
    double denomination;
    int count;
    double total;

    /**
     * Leaves all three fields at zero.
     */
    public CurrencyNotesDetail(){}

    public static final Creator<CurrencyNotesDetail> CREATOR = new Creator<CurrencyNotesDetail>() {
        @Override
        public CurrencyNotesDetail createFromParcel(Parcel source) {
            return new CurrencyNotesDetail(source);
        }

        @Override
        public CurrencyNotesDetail[] newArray(int size) {
            return new CurrencyNotesDetail[size];
        }
    };

    public double getTotal() {
        return total;
    }

    public double getDenomination() {
        return denomination;
    }

    public int getCount() {
        return count;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order double, int, double must match the Parcel constructor, or the values read back
        // shift into the wrong fields.
        dest.writeDouble(this.denomination);
        dest.writeInt(this.count);
        dest.writeDouble(this.total);
    }

    public CurrencyNotesDetail(double denomination, int count, double total) {
        this.denomination = denomination;
        this.count = count;
        this.total = total;
    }

    protected CurrencyNotesDetail(Parcel in) {
        this.denomination = in.readDouble();
        this.count = in.readInt();
        this.total = in.readDouble();
    }
}
