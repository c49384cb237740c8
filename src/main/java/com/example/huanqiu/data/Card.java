/*
 * Builds on demand, and then caches, the 52 card image resource ids and the 52 string codes, so a
 * caller can take the same index into both lists to pair an image with its code. Pokers() and
 * PokerTitles() fill their lists independently, so calling one never fills the other and they may
 * be called in any order. Each method builds its list only when the field is null or empty and
 * otherwise returns the existing list.
 */
package com.example.huanqiu.data;

import com.example.huanqiu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Two parallel 52-entry tables in the order spade, heart, club, diamond, each from ace to king.
 * Index i in Pokers() and index i in PokerTitles() are the same card, so any reordering must be done
 * in both methods together.
 */
public class Card
{
    /**
     * Pokers() hands out this shared, mutable list itself. If any caller clears it, the next
     * Pokers() call rebuilds it from scratch.
     */
    public static List<Integer> _poker = new ArrayList<Integer>();
    /**
     * Shared the same way through PokerTitles(). Its size and order must match _poker.
     */
    public static List<String> _pokertitle = new ArrayList<String>();
    /**
     * PokerTitles() depends only on the order in which these codes are added, not on their
     * contents.
     */
    private static String POKE_SPADE_ACE = "1012";
    /**
     * Like POKE_SPADE_ACE, every code constant below is read only inside PokerTitles(), in the
     * order it is added there.
     */
    private static String POKE_SPADE_2 = "1023";
    private static String POKE_SPADE_3 = "1034";
    private static String POKE_SPADE_4 = "1045";
    private static String POKE_SPADE_5 = "1056";
    private static String POKE_SPADE_6 = "1067";
    private static String POKE_SPADE_7 = "1078";
    private static String POKE_SPADE_8 = "1089";
    private static String POKE_SPADE_9 = "109A";
    private static String POKE_SPADE_10 = "1102";
    private static String POKE_SPADE_JACK = "1113";
    private static String POKE_SPADE_QUEEN = "1124";
    private static String POKE_SPADE_KING = "1135";

    private static String POKE_HEART_ACE = "2013";
    private static String POKE_HEART_2 = "2024";
    private static String POKE_HEART_3 = "2035";
    private static String POKE_HEART_4 = "2046";
    private static String POKE_HEART_5 = "2057";
    private static String POKE_HEART_6 = "2068";
    private static String POKE_HEART_7 = "2079";
    private static String POKE_HEART_8 = "208A";
    private static String POKE_HEART_9 = "209B";
    private static String POKE_HEART_10 = "2103";
    private static String POKE_HEART_JACK = "2114";
    private static String POKE_HEART_QUEEN = "2125";
    private static String POKE_HEART_KING = "2136";

    private static String POKE_CLUB_ACE = "3014";
    private static String POKE_CLUB_2 = "3025";
    private static String POKE_CLUB_3 = "3036";
    private static String POKE_CLUB_4 = "3047";
    private static String POKE_CLUB_5 = "3058";
    private static String POKE_CLUB_6 = "3069";
    private static String POKE_CLUB_7 = "307A";
    private static String POKE_CLUB_8 = "308B";
    private static String POKE_CLUB_9 = "309C";
    private static String POKE_CLUB_10 = "3104";
    private static String POKE_CLUB_JACK = "3115";
    private static String POKE_CLUB_QUEEN = "3126";
    private static String POKE_CLUB_KING = "3137";

    private static String POKE_DIAMOND_ACE = "4015";
    private static String POKE_DIAMOND_2 = "4026";
    private static String POKE_DIAMOND_3 = "4037";
    private static String POKE_DIAMOND_4 = "4048";
    private static String POKE_DIAMOND_5 = "4059";
    private static String POKE_DIAMOND_6 = "406A";
    private static String POKE_DIAMOND_7 = "407B";
    private static String POKE_DIAMOND_8 = "408C";
    private static String POKE_DIAMOND_9 = "409D";
    private static String POKE_DIAMOND_10 = "4105";
    private static String POKE_DIAMOND_JACK = "4116";
    private static String POKE_DIAMOND_QUEEN = "4127";
    private static String POKE_DIAMOND_KING = "4138";

	/**
	 * Card at index suit*13 + (rank - 1) with suits counted spade 0, heart 1, club 2, diamond 3;
	 * for example the club 5 is 2*13 + 4 = 30, which is club5 in this list and POKE_CLUB_5 in
	 * PokerTitles().
	 */
	public static List<Integer> Pokers()
	{
        // The null test covers a caller assigning null to the public field. A list that was only
        // partly emptied is not rebuilt and stays short, so indexes past its end then fail.
        if (_poker == null || _poker.size() == 0)
        {
            // A new list object is assigned rather than the old one refilled, so a caller still
            // holding the earlier cleared reference keeps an empty list while later callers get
            // the new one.
            _poker = new ArrayList<Integer>();
            // Spades fill indices 0 to 12, with spade1 at 0 and spade13 at 12.
            _poker.add(R.mipmap.spade1);
            _poker.add(R.mipmap.spade2);
            _poker.add(R.mipmap.spade3);
            _poker.add(R.mipmap.spade4);
            _poker.add(R.mipmap.spade5);
            _poker.add(R.mipmap.spade6);
            _poker.add(R.mipmap.spade7);
            _poker.add(R.mipmap.spade8);
            _poker.add(R.mipmap.spade9);
            _poker.add(R.mipmap.spade10);
            _poker.add(R.mipmap.spade11);
            _poker.add(R.mipmap.spade12);
            _poker.add(R.mipmap.spade13);

            // Hearts fill indices 13 to 25.
            _poker.add(R.mipmap.heart1);
            _poker.add(R.mipmap.heart2);
            _poker.add(R.mipmap.heart3);
            _poker.add(R.mipmap.heart4);
            _poker.add(R.mipmap.heart5);
            _poker.add(R.mipmap.heart6);
            _poker.add(R.mipmap.heart7);
            _poker.add(R.mipmap.heart8);
            _poker.add(R.mipmap.heart9);
            _poker.add(R.mipmap.heart10);
            _poker.add(R.mipmap.heart11);
            _poker.add(R.mipmap.heart12);
            _poker.add(R.mipmap.heart13);

            // Clubs fill indices 26 to 38; for example club11 lands at 26 + 10 = 36.
            _poker.add(R.mipmap.club1);
            _poker.add(R.mipmap.club2);
            _poker.add(R.mipmap.club3);
            _poker.add(R.mipmap.club4);
            _poker.add(R.mipmap.club5);
            _poker.add(R.mipmap.club6);
            _poker.add(R.mipmap.club7);
            _poker.add(R.mipmap.club8);
            _poker.add(R.mipmap.club9);
            _poker.add(R.mipmap.club10);
            _poker.add(R.mipmap.club11);
            _poker.add(R.mipmap.club12);
            _poker.add(R.mipmap.club13);

            // Diamonds fill indices 39 to 51, so the finished list holds exactly 52 entries.
            _poker.add(R.mipmap.diamond1);
            _poker.add(R.mipmap.diamond2);
            _poker.add(R.mipmap.diamond3);
            _poker.add(R.mipmap.diamond4);
            _poker.add(R.mipmap.diamond5);
            _poker.add(R.mipmap.diamond6);
            _poker.add(R.mipmap.diamond7);
            _poker.add(R.mipmap.diamond8);
            _poker.add(R.mipmap.diamond9);
            _poker.add(R.mipmap.diamond10);
            _poker.add(R.mipmap.diamond11);
            _poker.add(R.mipmap.diamond12);
            _poker.add(R.mipmap.diamond13);
        }

		// The live static list is returned, not a copy, so an add, remove or clear by one caller
		// is seen by every later caller.
		return _poker;
	}

    /**
     * Follows the same lazy rule as Pokers(). Index 13 here is POKE_HEART_ACE, which pairs with
     * heart1 at index 13 of Pokers().
     */
    public static List<String> PokerTitles()
    {
        // Checked separately from _poker, so clearing one list rebuilds only that one; the pairing
        // still holds because both builds append in the same fixed order.
        if (_pokertitle == null || _pokertitle.size() == 0)
        {
            // Like _poker, the field gets a new list object here, so older references to the
            // emptied list are not refilled.
            _pokertitle = new ArrayList<String>();
            _pokertitle.add(Card.POKE_SPADE_ACE);
            _pokertitle.add(Card.POKE_SPADE_2);
            _pokertitle.add(Card.POKE_SPADE_3);
            _pokertitle.add(Card.POKE_SPADE_4);
            _pokertitle.add(Card.POKE_SPADE_5);
            _pokertitle.add(Card.POKE_SPADE_6);
            _pokertitle.add(Card.POKE_SPADE_7);
            _pokertitle.add(Card.POKE_SPADE_8);
            _pokertitle.add(Card.POKE_SPADE_9);
            _pokertitle.add(Card.POKE_SPADE_10);
            _pokertitle.add(Card.POKE_SPADE_JACK);
            _pokertitle.add(Card.POKE_SPADE_QUEEN);
            _pokertitle.add(Card.POKE_SPADE_KING);

            _pokertitle.add(Card.POKE_HEART_ACE);
            _pokertitle.add(Card.POKE_HEART_2);
            _pokertitle.add(Card.POKE_HEART_3);
            _pokertitle.add(Card.POKE_HEART_4);
            _pokertitle.add(Card.POKE_HEART_5);
            _pokertitle.add(Card.POKE_HEART_6);
            _pokertitle.add(Card.POKE_HEART_7);
            _pokertitle.add(Card.POKE_HEART_8);
            _pokertitle.add(Card.POKE_HEART_9);
            _pokertitle.add(Card.POKE_HEART_10);
            _pokertitle.add(Card.POKE_HEART_JACK);
            _pokertitle.add(Card.POKE_HEART_QUEEN);
            _pokertitle.add(Card.POKE_HEART_KING);

            _pokertitle.add(Card.POKE_CLUB_ACE);
            _pokertitle.add(Card.POKE_CLUB_2);
            _pokertitle.add(Card.POKE_CLUB_3);
            _pokertitle.add(Card.POKE_CLUB_4);
            _pokertitle.add(Card.POKE_CLUB_5);
            _pokertitle.add(Card.POKE_CLUB_6);
            _pokertitle.add(Card.POKE_CLUB_7);
            _pokertitle.add(Card.POKE_CLUB_8);
            _pokertitle.add(Card.POKE_CLUB_9);
            _pokertitle.add(Card.POKE_CLUB_10);
            _pokertitle.add(Card.POKE_CLUB_JACK);
            _pokertitle.add(Card.POKE_CLUB_QUEEN);
            _pokertitle.add(Card.POKE_CLUB_KING);

            // The last block runs from POKE_DIAMOND_ACE at 39 to POKE_DIAMOND_KING at 51, matching
            // diamond1 to diamond13 in Pokers().
            _pokertitle.add(Card.POKE_DIAMOND_ACE);
            _pokertitle.add(Card.POKE_DIAMOND_2);
            _pokertitle.add(Card.POKE_DIAMOND_3);
            _pokertitle.add(Card.POKE_DIAMOND_4);
            _pokertitle.add(Card.POKE_DIAMOND_5);
            _pokertitle.add(Card.POKE_DIAMOND_6);
            _pokertitle.add(Card.POKE_DIAMOND_7);
            _pokertitle.add(Card.POKE_DIAMOND_8);
            _pokertitle.add(Card.POKE_DIAMOND_9);
            _pokertitle.add(Card.POKE_DIAMOND_10);
            _pokertitle.add(Card.POKE_DIAMOND_JACK);
            _pokertitle.add(Card.POKE_DIAMOND_QUEEN);
            _pokertitle.add(Card.POKE_DIAMOND_KING);
        }

        // The shared list is returned directly, just as in Pokers().
        return _pokertitle;
    }
}
