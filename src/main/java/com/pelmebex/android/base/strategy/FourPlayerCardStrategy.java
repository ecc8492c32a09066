/*
 * Seats up to four players around a card table, one per screen side, and maps player data onto the
 * seats so the local player sits at the bottom. generate must run first: it fixes the side
 * positions in the fields and returns holders ordered bottom, right, top, left.
 * organizeAllPlayerInList relies on that order, putting a two-player opponent in holder 2,
 * opposite the bottom. placePlayer instead picks positions by each holder's location. The join and
 * leave methods either patch one holder or rebuild all of them.
 */
package com.pelmebex.android.base.strategy;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.Tracker;

public class FourPlayerCardStrategy  implements IStrategy {
    private Vector2 bottom;
    private Vector2 right;
    private Vector2 top;
    private Vector2 left;
    private Vector2 hell;

    public FourPlayerCardStrategy() {

    }

    @Override
    public Array<Player> generate(PolygonSpriteBatch polygonSpriteBatch) {

        // off-screen position for unused slots
        hell = new Vector2(-50, -50);
        // Bottom and top share one x, 17 left of the screen middle.
        bottom = new Vector2(ResolutionHelper.getVirtualWidth() / 2 - 17, 4);
        top = new Vector2(ResolutionHelper.getVirtualWidth() / 2 - 17, 184);

        // Side seats hug a 288-wide middle band when the screen leaves room for it, otherwise they
        // sit 4 from each edge; e.g. width 480 gives xTable 96, left x 61 and right x 384, while
        // width 300 gives 4 and 261.
        float width = (ResolutionHelper.getVirtualWidth() - 70);
        float maxWidth = (515 - 227);
        if (width < maxWidth) {
            left = new Vector2(4, 94);
            right = new Vector2(ResolutionHelper.getVirtualWidth() - 35 - 4, 94);
        } else {
            float xTable = (((ResolutionHelper.getVirtualWidth() - maxWidth) / 2));
            left = new Vector2(xTable - 35, 94);
            right = new Vector2(xTable + maxWidth, 94);
        }

        Array<Player> holderList = new Array<Player>();
        Player p;
        p = new Player(Player.Location.BOTTOM, bottom.x, bottom.y, polygonSpriteBatch);
        holderList.add(p);

        p = new Player(Player.Location.RIGHT, right.x, right.y, polygonSpriteBatch);
        holderList.add(p);

        p = new Player(Player.Location.TOP, top.x, top.y, polygonSpriteBatch);
        holderList.add(p);

        p = new Player(Player.Location.LEFT, left.x, left.y, polygonSpriteBatch);
        holderList.add(p);

        return holderList;
    }

    @Override
    public void placePlayer(Array<Player> holderList, int numHolder) {
        // Two players face each other at bottom and top with both sides off screen; any other
        // count shows all four seats.
        if (numHolder == 2) {
            for (Player ps : holderList) {
                switch (ps.location) {
                    case BOTTOM:
                        ps.setPositionData(bottom);
                        break;
                    case RIGHT:
                        ps.setPositionData(hell);
                        break;
                    case TOP:
                        ps.setPositionData(top);
                        break;
                    case LEFT:
                        ps.setPositionData(hell);
                        break;
                }
            }
        } else {
            for (Player ps : holderList) {
                switch (ps.location) {
                    case BOTTOM:
                        ps.setPositionData(bottom);
                        break;
                    case RIGHT:
                        ps.setPositionData(right);
                        break;
                    case TOP:
                        ps.setPositionData(top);
                        break;
                    case LEFT:
                        ps.setPositionData(left);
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

        for (Player p: holderList) {
            p.resetData();
            p.resetSprite();
        }

        // A lone player takes the bottom holder whether or not it is the local player.
        if (playerList.size == 1) {
            holderList.get(0).update(playerList.first());
        } else if (playerList.size == 2) {
            // The local player goes to the bottom and the other to holder 2, the top; when the
            // first entry is not the local player the second is put at the bottom without checking
            // its id.
            if (playerList.first().id == Tracker.getInstance().self.id) {
                holderList.first().update(playerList.first());
                holderList.first().order = 0;

                holderList.get(2).update(playerList.get(1));
                holderList.get(2).order = 1;
            } else {
                holderList.first().update(playerList.get(1));
                holderList.first().order = 0;

                holderList.get(2).update(playerList.get(0));
                holderList.get(2).order = 1;
            }
        } else {
            // The list is rotated to start at the local player, then the rest fill the first empty
            // holders in turn, so seating around the table follows list order: list A, B, S, C
            // with S local gives temp S, C, A, B, placing C right, A top and B left.
            Player player = Tracker.findSelf(playerList);
            if (player != null) {
                int index = playerList.indexOf(player, true);
                Array<Player> temp = new Array<Player>();
                int i;
                for (i = index; i < playerList.size; i++) {
                    temp.add(playerList.get(i));
                }
                for (i = 0; i < index; i++) {
                    temp.add(playerList.get(i));
                }
                holderList.first().update(player);
                for (i = 0; i < temp.size; i++) {
                    if (temp.get(i).id != player.id) {
                        for (Player ps : holderList) {
                            if (ps.id < 1) {
                                ps.update(temp.get(i));
                                break;
                            }
                        }
                    }
                }
            } else {
                // Without a local player, list entry i goes straight to holder i and gets order i.
                for (int i = 0; i < playerList.size; i++) {
                    holderList.get(i).update(playerList.get(i));
                    holderList.get(i).order = i;
                }
            }
        }

        // Each holder's ready mark is synced with its state, including holders just cleared.
        for(Player p : holderList) {
            if (p.state == Player.State.READY) {
                p.getPlayerSprite().setReady(true);
            } else {
                p.getPlayerSprite().setReady(false);
            }
        }
    }

    @Override
    public Player organizeJoinedPlayerInList(Player player, Array<Player> list, Array<Player> holderList, BaseGameController.State state) {
        Player r = null;
        // Outside WAIT a newcomer takes the first empty holder, which is returned; null means none
        // was free. In WAIT everything is rebuilt and null is returned.
        if (state != BaseGameController.State.WAIT) {
            for (Player p : holderList) {
                if (p.id < 1) {
                    p.update(player);
                    r = p;
                    break;
                }
            }
        } else {
            organizeAllPlayerInList(list, holderList);
        }
        return r;
    }

    @Override
    public Player organizePlayerInListWhenLeft(Player leftPlayer, Array<Player> list, Array<Player> holderList, boolean isPlaying) {
        Player result = null;
        // result stays null unless a holder carries the leaver's id. While playing that holder's
        // data is reset and its extra sprites hidden; otherwise the whole layout is rebuilt, so
        // the returned holder may then hold someone else.
        if (isPlaying) {
            for (Player ps : holderList) {
                if (ps.id == leftPlayer.id) {
                    result = ps;
                    ps.resetData();
                    ps.getExtras().hideAllSprite();
                    break;
                }
            }
        } else {
            for (Player ps : holderList) {
                if (ps.id == leftPlayer.id) {
                    result = ps;
                    break;
                }
            }
            organizeAllPlayerInList(list, holderList);
        }
        return  result;
    }

    public Vector2 getBottom() {
        return bottom;
    }

    /**
     * Setters replace positions read by placePlayer; a later generate call overwrites them.
     */
    public void setBottom(Vector2 bottom) {
        this.bottom = bottom;
    }

    public Vector2 getRight() {
        return right;
    }

    public void setRight(Vector2 right) {
        this.right = right;
    }

    public Vector2 getTop() {
        return top;
    }

    public void setTop(Vector2 top) {
        this.top = top;
    }

    public Vector2 getLeft() {
        return left;
    }

    public void setLeft(Vector2 left) {
        this.left = left;
    }
}
