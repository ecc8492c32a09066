/*
 * Lays out up to four players in one row along the bottom edge and assigns player data to those
 * seats. generate must run first: it sets the seat positions kept in the fields and returns four
 * holders. placePlayer moves those holders between the row, a centre spot and an off-screen spot.
 * The organize methods copy player data into free holders, keeping the local player in the first
 * one.
 */
package com.pelmebex.android.base.strategy;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.Tracker;

public class FourHorizonalPlayerStrategy implements IStrategy {
    private Vector2 bottomLeftOutMost;
    private Vector2 bottomLeftInside;
    private Vector2 bottomRightInside;
    private Vector2 bottomRightOuterMost;
    private Vector2 center;
    private Vector2 hell;

    @Override
    public Array<Player> generate(PolygonSpriteBatch polygonSpriteBatch) {
        // The width left after four 35-unit steps is split into seven equal margins, two at each
        // side and three between neighbours; e.g. width 420 gives margin 40 and x values 80, 155,
        // 230, 305, leaving 80 past the last 35.
        float margin = (ResolutionHelper.getVirtualWidth() - 140 ) / 7;
        float firstX = 2 * margin;

        // off-screen position for unused slots
        hell = new Vector2(-50, -50);
        // Used only when a single holder is shown.
        center = new Vector2(ResolutionHelper.getVirtualWidth() / 2 - 17, 0);
        bottomLeftOutMost = new Vector2(firstX, 0);
        firstX = firstX + 35 + margin;
        bottomLeftInside = new Vector2(firstX, 0);
        firstX = firstX + 35 + margin;
        bottomRightInside = new Vector2(firstX, 0);
        firstX = firstX + 35 + margin;
        bottomRightOuterMost = new Vector2(firstX, 0);

        Array<Player> playerList = new Array<Player>();
        Player player;

        player = new Player(Player.Location.BOTTOM, bottomLeftOutMost.x, bottomLeftOutMost.y, polygonSpriteBatch);
        playerList.add(player);

        player = new Player(Player.Location.BOTTOM, bottomLeftInside.x, bottomLeftInside.y, polygonSpriteBatch);
        playerList.add(player);

        player = new Player(Player.Location.BOTTOM, bottomRightInside.x, bottomRightInside.y, polygonSpriteBatch);
        playerList.add(player);

        player = new Player(Player.Location.BOTTOM, bottomRightOuterMost.x, bottomRightOuterMost.y, polygonSpriteBatch);
        playerList.add(player);

        return playerList;
    }

    @Override
    public void placePlayer(Array<Player> holderList, int numHolder) {
        // Seats follow holder index: one player sits at the centre, two take the inner pair, and
        // any other count, zero included, uses all four row positions. Holders past index 3 are
        // not moved.
        if (numHolder == 1) {
            for (int i = 0; i < holderList.size; i++) {
                Player ps = holderList.get(i);
                switch (i) {
                    case 0:
                        ps.setPositionData(center);
                        break;
                    case 1:
                        ps.setPositionData(hell);
                        break;
                    case 2:
                        ps.setPositionData(hell);
                        break;
                    case 3:
                        ps.setPositionData(hell);
                        break;
                }
            }
        } else if (numHolder == 2) {
            for (int i = 0; i < holderList.size; i++) {
                Player ps = holderList.get(i);
                switch (i) {
                    case 0:
                        ps.setPositionData(bottomLeftInside);
                        break;
                    case 1:
                        ps.setPositionData(bottomRightInside);
                        break;
                    case 2:
                        ps.setPositionData(hell);
                        break;
                    case 3:
                        ps.setPositionData(hell);
                        break;
                }
            }
        } else {
            for (int i = 0; i < holderList.size; i++) {
                Player ps = holderList.get(i);
                switch (i) {
                    case 0:
                        ps.setPositionData(bottomLeftOutMost);
                        break;
                    case 1:
                        ps.setPositionData(bottomLeftInside);
                        break;
                    case 2:
                        ps.setPositionData(bottomRightInside);
                        break;
                    case 3:
                        ps.setPositionData(bottomRightOuterMost);
                        break;
                }
            }
        }
    }

    @Override
    public int getMaxCapacity() {
        return 4;
    }

    @Override
    public void organizeAllPlayerInList(Array<Player> playerList, Array<Player> holderList) {
        // Every holder is cleared first, so afterwards only players in playerList occupy seats.
        for (Player p : holderList) {
            p.resetData();
            p.resetSprite();
        }
        for (Player pd : playerList) {
            // The local player always takes holder 0; if it is absent from the list, holder 0
            // stays empty.
            if (pd.id == Tracker.getInstance().self.id) {
                holderList.first().update(pd);
            } else {
                // Others fill, in list order, the first holder from index 1 whose id is below 1;
                // players left over when none remains get no seat.
                for (int i = 1; i < holderList.size; i++) {
                    Player ps = holderList.get(i);
                    if (ps.id < 1) {
                        ps.update(pd);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public Player organizeJoinedPlayerInList(Player player, Array<Player> list, Array<Player> holderList, BaseGameController.State state) {
        // During play or results a newcomer only fills the first empty holder, possibly holder 0,
        // leaving seated players untouched; in other states everything is rebuilt. Both paths
        // return null.
        if (state == BaseGameController.State.PLAY || state == BaseGameController.State.RESULT) {
            for (Player ps : holderList) {
                if (ps.id < 1) {
                    ps.update(player);
                    break;
                }
            }
        } else {
            organizeAllPlayerInList(list, holderList);
        }
        return null;
    }

    @Override
    public Player organizePlayerInListWhenLeft(Player leftPlayer, Array<Player> list, Array<Player> holderList, boolean isPlaying) {
        Player result = null;
        // While playing only the leaver's data is reset, so others keep their seats.
        if (isPlaying) {
            for (Player ps : holderList) {
                // result is set before the id test, so with no match it ends as the last holder,
                // and is null only for an empty holderList.
                result = ps;
                if (ps.id == leftPlayer.id) {
                    ps.resetData();
                    break;
                }
            }
        } else {
            for (Player ps : holderList) {
                result = ps;
                if (ps.id == leftPlayer.id) {
                    break;
                }
            }
            // result is taken before the rebuild, so the returned holder may then hold another
            // player.
            organizeAllPlayerInList(list, holderList);
        }
        return result;
    }
}
