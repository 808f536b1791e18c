/*
 * Pairs a name with a count; the count starts at 0 because the constructor sets only the name.
 */
package app.ledger;

public class Tag {

    private String name;
    private int count;

    public Tag(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }
}
