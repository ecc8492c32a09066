package com.pelmebex.android.screen.maubinh;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntIntMap;
import com.pelmebex.android.base.datamodel.Card;

import java.util.Comparator;

/**
 * Mau Binh's hands: the three chi of an arranged thirteen-card hand (indexes 0 to 4 chi 1, 5 to 9
 * chi 2, 10 to 12 chi 3), each chi's kind and strength, binh lung and the special hands. A card is
 * read from its server value: rank (value - 1) % 13 + 1 (the ace high), suit (value - 1) / 13.
 * The game screen shows a hand with it and the server compares hands with it.
 */
public final class MauBinhRule {

    private MauBinhRule() {
    }

    /** The first index of chi (1 to 3) in a hand. */
    public static int chiStart(int chi) {
        return chi == 1 ? 0 : (chi == 2 ? 5 : 10);
    }

    /** The index after the last card of chi (1 to 3) in a hand. */
    public static int chiEnd(int chi) {
        return chi == 1 ? 5 : (chi == 2 ? 10 : 13);
    }

    /** The cards of chi (1 to 3) of a thirteen-card hand. */
    public static Array<Card> getChiCards(Array<Card> hand, int chi) {
        Array<Card> list = new Array<Card>();
        for (int i = chiStart(chi); i < chiEnd(chi) && i < hand.size; i++) {
            list.add(hand.get(i));
        }
        return list;
    }

    /**
     * The chi kind that the server sends (chiType): the kind's value (HIGH_CARD 0 to ROYAL_FLUSH
     * 8) for the plain kinds, then 9 THUNG_PHA_SANH_CHI_HAI, 10 THUNG_PHA_SANH_CHI_BA,
     * 11 TU_QUY_CHI_HAI, 12 SAM_CHI_BA and 13 CU_LU_CHI_HAI; null for any other value.
     */
    public static Chi toChi(int chiType) {
        switch (chiType) {
            case 0:
                return Chi.HIGH_CARD;
            case 1:
                return Chi.A_PAIR;
            case 2:
                return Chi.TWO_OF_PAIR;
            case 3:
                return Chi.THREE_OF_KIND;
            case 4:
                return Chi.STRAIGHT;
            case 5:
                return Chi.FLUSH;
            case 6:
                return Chi.FULL_HOUSE;
            case 7:
                return Chi.FOUR_OF_KIND;
            case 8:
                return Chi.ROYAL_FLUSH;
            case 9:
                return Chi.THUNG_PHA_SANH_CHI_HAI;
            case 10:
                return Chi.THUNG_PHA_SANH_CHI_BA;
            case 11:
                return Chi.TU_QUY_CHI_HAI;
            case 12:
                return Chi.SAM_CHI_BA;
            case 13:
                return Chi.CU_LU_CHI_HAI;
            default:
                return null;
        }
    }

    /** The chiType that toChi reads as the kind. */
    public static int toChiType(Chi type) {
        int chiType = 0;
        while (toChi(chiType) != type) {
            chiType++;
        }
        return chiType;
    }

    /**
     * The kind of a chi (1 to 3) of list: a straight flush, four of a kind or full house in chi 2
     * and three of a kind in chi 3 are their chi's own kinds.
     */
    public static ChiData checkChi(Array<Card> list, int chi) {
        ChiData data = new ChiData();
        data.list = list;
        Chi type = kindOf(list);
        if (chi == 2) {
            if (type == Chi.ROYAL_FLUSH) {
                type = Chi.THUNG_PHA_SANH_CHI_HAI;
            } else if (type == Chi.FOUR_OF_KIND) {
                type = Chi.TU_QUY_CHI_HAI;
            } else if (type == Chi.FULL_HOUSE) {
                type = Chi.CU_LU_CHI_HAI;
            }
        } else if (chi == 3 && type == Chi.THREE_OF_KIND) {
            type = Chi.SAM_CHI_BA;
        }
        data.type = type;
        return data;
    }

    /** A chi is weaker than the chi above it (chi 1 than chi 2, or chi 2 than chi 3). */
    public static boolean isBinhLung(Array<Card> hand) {
        if (hand.size != 13) {
            return false;
        }
        long chi1 = strengthOf(getChiCards(hand, 1));
        long chi2 = strengthOf(getChiCards(hand, 2));
        long chi3 = strengthOf(getChiCards(hand, 3));
        return chi1 < chi2 || chi2 < chi3;
    }

    /**
     * The special hand that an arranged thirteen-card hand makes (type null when none). Three
     * flushes and three straights depend on the arrangement, the others on the cards alone.
     */
    public static CaseData checkSpecialCase(Array<Card> hand) {
        CaseData data = new CaseData();
        data.list.addAll(hand);
        if (hand.size != 13) {
            return data;
        }
        IntIntMap counts = rankCounts(hand);
        int pairs = 0, triples = 0;
        for (IntIntMap.Entry e : counts) {
            if (e.value == 2) {
                pairs++;
            } else if (e.value == 3) {
                triples++;
            }
        }
        int pairCount = 0;
        for (IntIntMap.Entry e : counts) {
            pairCount += e.value / 2;
        }
        Array<Card> chi1 = getChiCards(hand, 1);
        Array<Card> chi2 = getChiCards(hand, 2);
        Array<Card> chi3 = getChiCards(hand, 3);
        if (counts.size == 13) {
            data.type = isFlush(hand) ? SpecialCase.SANH_RONG_DONG_HOA : SpecialCase.SANH_RONG;
        } else if (pairs == 5 && triples == 1) {
            data.type = SpecialCase.NAM_DOI_MOT_SAM;
        } else if (pairCount == 6) {
            data.type = SpecialCase.LUC_PHE_BON;
        } else if (isFlush(chi1) && isFlush(chi2) && isFlush(chi3)) {
            data.type = SpecialCase.BA_THUNG;
        } else if (isStraight(chi1) && isStraight(chi2) && isStraight(chi3)) {
            data.type = SpecialCase.BA_SANH;
        }
        return data;
    }

    /** Self's hand as dealt is shown strongest first: by rank, the ace high, then by suit. */
    static void sortByRank(Array<Card> list) {
        list.sort(new Comparator<Card>() {
            @Override
            public int compare(Card a, Card b) {
                if (rankOf(a) != rankOf(b)) {
                    return rankOf(b) - rankOf(a);
                }
                return suitOf(b) - suitOf(a);
            }
        });
    }

    /** The rank of a card from its server value: 2 to 14, the ace high. */
    private static int rankOf(Card card) {
        int rank = (card.serverValue - 1) % 13 + 1;
        return rank == 1 ? 14 : rank;
    }

    private static int suitOf(Card card) {
        return (card.serverValue - 1) / 13;
    }

    private static IntIntMap rankCounts(Array<Card> list) {
        IntIntMap counts = new IntIntMap();
        for (Card c : list) {
            counts.getAndIncrement(rankOf(c), 0, 1);
        }
        return counts;
    }

    private static boolean isFlush(Array<Card> list) {
        if (list.size == 0) {
            return false;
        }
        int suit = suitOf(list.first());
        for (Card c : list) {
            if (suitOf(c) != suit) {
                return false;
            }
        }
        return true;
    }

    /** The highest rank of a run of consecutive ranks (the ace low in A-2-3...), else 0. */
    private static int straightHigh(Array<Card> list) {
        if (list.size < 3 || rankCounts(list).size != list.size) {
            return 0;
        }
        int min = 15, max = 0;
        boolean hasAce = false;
        for (Card c : list) {
            int r = rankOf(c);
            min = Math.min(min, r);
            max = Math.max(max, r);
            hasAce |= r == 14;
        }
        if (max - min == list.size - 1) {
            return max;
        }
        if (hasAce) {
            // The ace as 1: A-2-3-4-5 and A-2-3.
            int lowMax = 0;
            for (Card c : list) {
                int r = rankOf(c);
                if (r != 14) {
                    lowMax = Math.max(lowMax, r);
                }
            }
            if (lowMax == list.size) {
                return lowMax;
            }
        }
        return 0;
    }

    private static boolean isStraight(Array<Card> list) {
        return straightHigh(list) > 0;
    }

    /** The kind of a five-card or three-card chi. */
    private static Chi kindOf(Array<Card> list) {
        IntIntMap counts = rankCounts(list);
        int four = 0, three = 0, two = 0;
        for (IntIntMap.Entry e : counts) {
            if (e.value == 4) {
                four++;
            } else if (e.value == 3) {
                three++;
            } else if (e.value == 2) {
                two++;
            }
        }
        if (list.size == 5) {
            boolean flush = isFlush(list);
            boolean straight = isStraight(list);
            if (flush && straight) {
                return Chi.ROYAL_FLUSH;
            }
            if (four > 0) {
                return Chi.FOUR_OF_KIND;
            }
            if (three > 0 && two > 0) {
                return Chi.FULL_HOUSE;
            }
            if (flush) {
                return Chi.FLUSH;
            }
            if (straight) {
                return Chi.STRAIGHT;
            }
        }
        if (three > 0) {
            return Chi.THREE_OF_KIND;
        }
        if (two > 1) {
            return Chi.TWO_OF_PAIR;
        }
        if (two > 0) {
            return Chi.A_PAIR;
        }
        return Chi.HIGH_CARD;
    }

    /**
     * The strength of a chi, for comparing chi of five and three cards: the kind's value first,
     * then the ranks that decide between two hands of one kind (the ranks of the biggest groups
     * first, four bits each).
     */
    public static long strengthOf(Array<Card> list) {
        Chi kind = kindOf(list);
        final IntIntMap counts = rankCounts(list);
        Array<Integer> ranks = new Array<Integer>();
        if (kind == Chi.ROYAL_FLUSH || kind == Chi.STRAIGHT) {
            ranks.add(straightHigh(list));
        } else {
            for (IntIntMap.Entry e : counts) {
                ranks.add(e.key);
            }
            ranks.sort(new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    int ca = counts.get(a, 0), cb = counts.get(b, 0);
                    if (ca != cb) {
                        return cb - ca;
                    }
                    return b - a;
                }
            });
        }
        long strength = kind.getValue();
        for (int i = 0; i < 5; i++) {
            strength = (strength << 4) | (i < ranks.size ? ranks.get(i) : 0);
        }
        return strength;
    }
}
