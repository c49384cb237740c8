/*
 * Displays a round's two hands from a card string, works out the winner, plays a matching sound
 * and reports a numeric result code to the delegate. setData colours the two areas and calls
 * initUI. initUI parses the string, shows one ImageView per card, then runs forbjl when
 * Constants.currentDesk.gameType is 1 and forlh otherwise. Results are sent during setData, so
 * setDelegate must be called first for them to be reported, and currentDesk must be non-null.
 * playanim and hideanim only animate the two areas.
 */
package com.example.huanqiu.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.example.huanqiu.Interface.PlayInterface;
import com.example.huanqiu.R;
import com.example.huanqiu.data.Card;
import com.example.huanqiu.data.Constants;

import java.util.ArrayList;
import java.util.List;

public class ShowCards extends ConstraintLayout {
    /**
     * Per-round scores: p1, p2, b1 and b2 hold the ranks of the first two cards for the pair
     * checks, py and by hold raw sums or ranks, and pyv and byv hold the values shown.
     */
    private int p1, p2, b1, b2, py, by, pyv, byv;
    private int px, bx;
    private String[] playertemp, bankertemp;
    private LinearLayout bankerV;
    private ConstraintLayout playerV;
    private TextView bankerValue, playerValue;
    private TextView playertext, bankertext;
    private ConstraintLayout playerarea, bankerarea;
    private Context mcontext;
    private String[] temp;
    private String carddata;
    private String playercard, bankercard;
    private List<ImageView> banker = new ArrayList<>();
    private List<ImageView> player = new ArrayList<>();

    private Boolean playerpair, bankerpair;
    /**
     * Positions of each shown card in Card.PokerTitles(), in deal order, reused by forbjl and
     * forlh to get the ranks.
     */
    private List<Integer> playerindex = new ArrayList<>();
    private List<Integer> bankerindex = new ArrayList<>();
    private WinAnim playerwin;
    private WinAnim bankerwin;
    private PlayInterface delegate;
    private Animation animation;

    public ShowCards(Context context) {
        this(context, null);
    }

    public ShowCards(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowCards(Context mcontext, AttributeSet attrs, int defStyleAttr) {
        super(mcontext, attrs, defStyleAttr);
        LayoutInflater.from(mcontext).inflate(R.layout.showcards, this);
        this.mcontext = mcontext;
        bankerV = (LinearLayout) findViewById(R.id.bankercard);
        playerV = (ConstraintLayout) findViewById(R.id.playercard);
        playerValue = (TextView) findViewById(R.id.playerValue);
        bankerValue = (TextView) findViewById(R.id.bankerValue);
        playertext = (TextView) findViewById(R.id.playertext);
        bankertext = (TextView) findViewById(R.id.bankertext);
        playerwin = (WinAnim) findViewById(R.id.playerwin);
        bankerwin = (WinAnim) findViewById(R.id.bankerwin);
        playerarea = findViewById(R.id.playeropen);
        bankerarea = findViewById(R.id.bankeropen);
    }


    public void setData(String data) {
        this.carddata = data;
        // The two background colours swap between the areas with the game type, matching the
        // swapped sides and text colours in forbjl and forlh.
        playerarea.setBackgroundColor(Constants.currentDesk.gameType == 1 ? 0x90263C5B : 0x90602E2B);
        bankerarea.setBackgroundColor(Constants.currentDesk.gameType == 1 ? 0x90602E2B : 0x90263C5B);
        initUI();
    }


    private void initUI() {
        // Hides every card slot first, so slots a shorter hand doesn't use stay hidden. playerV is
        // read by the same index, so it needs at least as many children as bankerV.
        for (int i = 0; i < bankerV.getChildCount(); i++) {
            banker.add((ImageView) (bankerV.getChildAt(i)));
            banker.get(i).setVisibility(INVISIBLE);
            player.add((ImageView) playerV.getChildAt(i));
            player.get(i).setVisibility(INVISIBLE);
        }

        // The string holds two groups split by '#', each a comma list of card titles. In baccarat
        // the first group is the player and the second the banker; otherwise the second group goes
        // to the player area, labelled dragon.
        temp = carddata.split("\\#");
        if (Constants.currentDesk.gameType == 1) {
            playercard = temp[0];
            bankercard = temp[1];
        } else {
            playercard = temp[1];
            bankercard = temp[0];
        }
        playertemp = playercard.split("\\,");
        bankertemp = bankercard.split("\\,");
        playerindex.clear();
        bankerindex.clear();
        // py and by are reset here because forbjl adds to them.
        py = 0;
        by = 0;
        playerwin.setVisibility(GONE);
        bankerwin.setVisibility(GONE);
        // A hand with more titles than card slots would throw in player.get(i).
        for (int i = 0; i < playertemp.length; i++) {
            player.get(i).setVisibility(VISIBLE);
            // Every title must appear in Card.PokerTitles(). An unknown title gives -1, and
            // Pokers().get(-1) throws.
            int index = Card.PokerTitles().indexOf(playertemp[i]);
            playerindex.add(index);
            player.get(i).setImageDrawable(ContextCompat.getDrawable(getContext(), Card.Pokers().get(index)));
        }

        for (int i = 0; i < bankertemp.length; i++) {
            banker.get(i).setVisibility(VISIBLE);
            int index = Card.PokerTitles().indexOf(bankertemp[i]);
            bankerindex.add(index);
            banker.get(i).setImageDrawable(ContextCompat.getDrawable(getContext(), Card.Pokers().get(index)));
        }

        if (Constants.currentDesk.gameType == 1) {
            forbjl();
        } else {
            forlh();
        }

        // The labels are set after the result code has been sent, so the delegate runs before they
        // update.
        playerValue.setText(pyv + "");
        bankerValue.setText(byv + "");

    }

    private void forbjl() {
        playertext.setText(getContext().getString(R.string.player));
        bankertext.setText(getContext().getString(R.string.banker));
        bankertext.setTextColor(Color.RED);
        bankerValue.setTextColor(Color.RED);
        playertext.setTextColor(0xFF0078FF);
        playerValue.setTextColor(0xFF0078FF);
        // Rank is index % 13 + 1, giving 1 to 13 within each run of 13 titles. A pair means the
        // first two cards share a rank, so each hand needs at least two cards.
        p1 = Card.PokerTitles().indexOf(playertemp[0]) % 13 + 1;
        p2 = Card.PokerTitles().indexOf(playertemp[1]) % 13 + 1;
        b1 = Card.PokerTitles().indexOf(bankertemp[0]) % 13 + 1;
        b2 = Card.PokerTitles().indexOf(bankertemp[1]) % 13 + 1;
        playerpair = p1 == p2;
        bankerpair = b1 == b2;

        // Ranks above 9 count as 0 and the sum is taken mod 10: ranks 7, 8 and 13 give 7 + 8 + 0 =
        // 15, shown as 5.
        for (int i = 0; i < playerindex.size(); i++) {
            px = playerindex.get(i) % 13 + 1;
            if (px > 9) {
                px = 0;
            }
            py += px;
        }

        for (int i = 0; i < bankerindex.size(); i++) {
            bx = bankerindex.get(i) % 13 + 1;
            if (bx > 9) {
                bx = 0;
            }
            by += bx;
        }

        pyv = py % 10;
        byv = by % 10;
        // Player wins use codes 0 to 3: 0 for no pair, 1 for a banker pair only, 2 for a player
        // pair only, 3 for both. Banker wins add 10 and ties add 20, with the same offsets.
        if (pyv > byv) {
            playerwin.setVisibility(VISIBLE);
            if (bankerpair && !playerpair) {
                Sound.playsound(mcontext, R.raw.p_bpair_win);
                if (delegate != null) {
                    delegate.OnResult(1);
                }
            } else if (!bankerpair && playerpair) {
                Sound.playsound(mcontext, R.raw.p_ppair_win);
                if (delegate != null) {
                    delegate.OnResult(2);
                }
            } else if (bankerpair && playerpair) {
                Sound.playsound(mcontext, R.raw.p_bppair_win);
                if (delegate != null) {
                    delegate.OnResult(3);
                }
            } else {
                Sound.playsound(mcontext, R.raw.player_win);
                if (delegate != null) {
                    delegate.OnResult(0);
                }
            }
        }


        if (pyv < byv) {
            bankerwin.setVisibility(VISIBLE);
            if (bankerpair && !playerpair) {
                Sound.playsound(mcontext, R.raw.b_bpair_win);
                if (delegate != null) {
                    delegate.OnResult(11);
                }
            } else if (!bankerpair && playerpair) {
                Sound.playsound(mcontext, R.raw.b_ppair_win);
                if (delegate != null) {
                    delegate.OnResult(12);
                }
            } else if (bankerpair && playerpair) {
                Sound.playsound(mcontext, R.raw.b_bppair_win);
                if (delegate != null) {
                    delegate.OnResult(13);
                }
            } else {
                Sound.playsound(mcontext, R.raw.banker_win);
                if (delegate != null) {
                    delegate.OnResult(10);
                }
            }
            // A banker win on 6 points sends 14 after the regular banker code, so the delegate
            // receives two calls.
            if (byv == 6)
                if (delegate != null) {
                    delegate.OnResult(14);
                }
        }

        if (pyv == byv) {
            if (bankerpair && !playerpair) {
                Sound.playsound(mcontext, R.raw.t_bpair);
                if (delegate != null) {
                    delegate.OnResult(21);
                }
            } else if (!bankerpair && playerpair) {
                Sound.playsound(mcontext, R.raw.t_ppair);
                if (delegate != null) {
                    delegate.OnResult(22);
                }
            } else if (bankerpair && playerpair) {
                Sound.playsound(mcontext, R.raw.t_bppair);
                if (delegate != null) {
                    delegate.OnResult(23);
                }
            } else {
                Sound.playsound(mcontext, R.raw.tie);
                if (delegate != null) {
                    delegate.OnResult(20);
                }
            }

        }
    }

    private void forlh() {
        playertext.setText(getContext().getString(R.string.dragon));
        bankertext.setText(getContext().getString(R.string.tiger));
        bankertext.setTextColor(0xFF0078FF);
        bankerValue.setTextColor(0xFF0078FF);
        playertext.setTextColor(Color.RED);
        playerValue.setTextColor(Color.RED);
        // Only the first card of each side counts. Ranks compare with the ace as 1, and the rank
        // is also the value shown.
        int pt = Card.PokerTitles().indexOf(playertemp[0]);
        int bt = Card.PokerTitles().indexOf(bankertemp[0]);
        py = playerindex.get(0) % 13 + 1;
        by = bankerindex.get(0) % 13 + 1;
        pyv = py;
        byv = by;
        if (py > by) {
            dragonwin();
        } else if (py < by) {
            tiger();
        } else {
            // Equal ranks fall back to the title index, so the side whose card comes earlier in
            // PokerTitles wins. The same index is a tie (20).
            if (pt < bt) {
                dragonwin();
            } else if (pt > bt) {
                tiger();
            } else {
                Sound.playsound(mcontext, R.raw.tie);
                if (delegate != null) {
                    delegate.OnResult(20);
                }
            }
        }

    }

    /**
     * Dragon is the player-area side, so its win reuses the player marker and code 0; tiger below
     * uses the banker marker and code 10.
     */
    private void dragonwin() {
        playerwin.setVisibility(VISIBLE);
        Sound.playsound(mcontext, R.raw.dragon_win);
        if (delegate != null) {
            delegate.OnResult(0);
        }
    }

    private void tiger() {
        bankerwin.setVisibility(VISIBLE);
        Sound.playsound(mcontext, R.raw.tiger_win);
        if (delegate != null) {
            delegate.OnResult(10);
        }
    }

    /**
     * The stored delegate is used on the next setData; null leaves results unreported.
     */
    public void setDelegate(PlayInterface delegate) {
        this.delegate = delegate;
    }

    /**
     * Both areas slide in over 800 ms. The animation field is reassigned, so afterwards it holds
     * the banker-side animation.
     */
    public void playanim() {
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.edtext_left_in);
        animation.setDuration(800);
        playerarea.startAnimation(animation);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.edtext_right_in);
        animation.setDuration(800);
        bankerarea.startAnimation(animation);
    }

    public void hideanim() {
        // The hide animations keep the durations set in their resources.
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.bluebg_left_hide);
        playerarea.startAnimation(animation);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.redbg_right_hide);
        bankerarea.startAnimation(animation);
    }
}
