package com.pelmebex.android.base.datamodel;

/**
 * <p>Class miêu tả một con bài <br>
 * Mỗi lá bài có 2 giá trị đi kèm: rank và type <br>
 * </p>
 */
public class Card {

    public static final int HEIGHT = 52;
    public static final int WIDTH = 40;
    public static final float SCALE = 1.2f * 0.5f;

    /**
     * Indicate the rank of card
     */
    public int rank;
    //Card type
    public int type;
    /**
     * Value of card from server
     */
    public int serverValue;

    public int j, i;

    @SuppressWarnings("unused")
    public Card() {
    }

    public Card(int serverValue) {
        setServerValue(serverValue);
    }

    /**
     * Input rank and type of card here.
     *
     * @param value
     * @param type
     */
    @SuppressWarnings("unused")
    public Card(int value, int type) {
        this.rank = value;
        this.type = type;

        //Convert to server value
        if (rank == 12) {
            // Rank 12 takes the first slot of its type's block, for example type 1 gives 14. Rank
            // 0 of type 1 gives 15, and rank 11 gives 26.
            serverValue = type * 13 + 1;
        } else {
            serverValue = type * 13 + rank + 2;
        }
    }

    @SuppressWarnings("unused")
    public void setServerValue(int serverValue) {
        // Rank is 1..13 for positive values, for example 14 gives rank 1 and block 2, so type 1.
        // Values outside 1..52 leave type unchanged.
        this.serverValue = serverValue;

        //Calculate rank and type from server value
        rank = (serverValue - 1) % 13 + 1;
        int temp = (serverValue - 1) / 13 + 1;
        switch (temp) {
            case 1:
                type = 2;
                break;
            case 2:
                type = 1;
                break;
            case 3:
                type = 3;
                break;
            case 4:
                type = 4;
                break;
        }
    }

    /**
     * Leaves i and j untouched, while clone copies them.
     */
    @SuppressWarnings("unused")
    public void copy(Card card) {
        serverValue = card.serverValue;
        rank = card.rank;
        type = card.type;
    }

    public Card clone(){
        Card clone = new Card();
        clone.serverValue = serverValue;
        clone.rank = rank;
        clone.type = type;
        clone.i = i;
        clone.j = j;

        return clone;
    }
}
