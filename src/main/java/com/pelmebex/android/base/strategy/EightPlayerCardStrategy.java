/*
 * Lays out up to eight seats around a card table and decides which player sits in each. generate
 * builds the eight seat holders in a fixed order: bottom, top, right, left, top-left, top-right,
 * bottom-left, bottom-right. It also stores the seat coordinates in fields that placePlayer later
 * reads, so generate must run first. organizeAllPlayerInList rebuilds the whole seating from the
 * player list, while the join and leave methods either patch a single seat during play or fall
 * back to that full re-seat. Throughout, a holder whose id is below 1 is treated as a vacant seat.
 */
package com.pelmebex.android.base.strategy;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.Tracker;

public class EightPlayerCardStrategy implements IStrategy {


    /**
     * Each Vector2 stays null until generate runs, and placePlayer passes these same instances to
     * setPositionData.
     */
    private Vector2 top;
    private Vector2 right;
    private Vector2 left;
    private Vector2 bottom;
    private Vector2 hell;
    private Vector2 topLeft;
    private Vector2 topRight;
    private Vector2 bottomLeft;
    private Vector2 bottomRight;


    @Override
    public Array<Player> generate(PolygonSpriteBatch spriteBatch) {

        // Each x subtracts 17 from a half or quarter of the virtual width. Top sits highest at y
        // 178, the upper corners at 159, the lower corners at 14 and bottom lowest at 4.
        top = new Vector2(ResolutionHelper.getVirtualWidth() / 2 - 17, 178);

        topLeft = new Vector2(ResolutionHelper.getVirtualWidth() / 4 - 17, 159);

        topRight = new Vector2(3 * ResolutionHelper.getVirtualWidth() / 4 - 17, 159);

        bottomLeft = new Vector2(ResolutionHelper.getVirtualWidth() / 4 - 17, 14);

        bottomRight = new Vector2(3 * ResolutionHelper.getVirtualWidth() / 4 - 17, 14);

        bottom = new Vector2(ResolutionHelper.getVirtualWidth() / 2 - 17, 4);

        // off-screen position for unused seats
        hell = new Vector2(-50, -50);

        // posisi table untuk samping
        if(ResolutionHelper.getVirtualWidth() - 70 < 288){
            // When fewer than 288 units remain after reserving 70, both side seats hug the screen
            // edges with a 4-unit margin. For a width of 340, 270 is under 288, so left x is 4 and
            // right x is 340 - 39 = 301.
            left = new Vector2( 4, 94);
            right = new Vector2(ResolutionHelper.getVirtualWidth() - 35 - 4, 94);
        } else {
            // Otherwise a 288-wide table is centred and the side seats flank it, left 35 units
            // before its start and right at its end. For a width of 480, xTable is 96, left x is
            // 61 and right x is 384.
            float xTable = (ResolutionHelper.getVirtualWidth() - 288) / 2;
            left = new Vector2(xTable - 35, 94);
            right = new Vector2(xTable + 288, 94);
        }

        // The add order fixes the holder indexes that organizeAllPlayerInList relies on: index 0
        // is BOTTOM and index 1 is TOP.
        Array<Player> playerList = new Array<>();

        Player player = new Player(Player.Location.BOTTOM, bottom.x, bottom.y, spriteBatch);
        playerList.add(player);

        player = new Player(Player.Location.TOP, top.x, top.y, spriteBatch);
        playerList.add(player);

        player = new Player(Player.Location.RIGHT, right.x, right.y, spriteBatch);
        playerList.add(player);

        player = new Player(Player.Location.LEFT, left.x, left.y, spriteBatch);
        playerList.add(player);

        player = new Player(Player.Location.TOP_LEFT, topLeft.x, topLeft.y, spriteBatch);
        playerList.add(player);

        player = new Player(Player.Location.TOP_RIGHT, topRight.x, topRight.y, spriteBatch);
        playerList.add(player);

        player = new Player(Player.Location.BOTTOM_LEFT, bottomLeft.x, bottomRight.y, spriteBatch);
        playerList.add(player);

        player = new Player(Player.Location.BOTTOM_RIGHT, bottomRight.x, bottomRight.y, spriteBatch);
        playerList.add(player);

        return playerList;
    }

    @Override
    public void placePlayer(Array<Player> holderList, int numHolder) {

        // numHolder picks the table size. A value of 2 shows only bottom and top, and 4 adds left
        // and right; seats that are not shown are moved to hell rather than removed from the list.
        if (numHolder == 2) {

            for (Player ps : holderList) {

                switch (ps.location) {
                    case BOTTOM:
                        ps.setPositionData(bottom);
                        break;
                    case BOTTOM_LEFT:
                        ps.setPositionData(hell);
                        break;
                    case BOTTOM_RIGHT:
                        ps.setPositionData(hell);
                        break;
                    case LEFT:
                        ps.setPositionData(hell);
                        break;
                    case RIGHT:
                        ps.setPositionData(hell);
                        break;
                    case TOP:
                        ps.setPositionData(top);
                        break;
                    case TOP_LEFT:
                        ps.setPositionData(hell);
                        break;
                    case TOP_RIGHT:
                        ps.setPositionData(hell);
                        break;
                }

            }

        } else if (numHolder == 4) {

            for (Player ps : holderList) {

                switch (ps.location) {
                    case BOTTOM:
                        ps.setPositionData(bottom);
                        break;
                    case BOTTOM_LEFT:
                        ps.setPositionData(hell);
                        break;
                    case BOTTOM_RIGHT:
                        ps.setPositionData(hell);
                        break;
                    case LEFT:
                        ps.setPositionData(left);
                        break;
                    case RIGHT:
                        ps.setPositionData(right);
                        break;
                    case TOP:
                        ps.setPositionData(top);
                        break;
                    case TOP_LEFT:
                        ps.setPositionData(hell);
                        break;
                    case TOP_RIGHT:
                        ps.setPositionData(hell);
                        break;
                }

            }
        } else {

            // Any other numHolder value, including 8, 3 or 0, lands here and every location gets
            // its own generated seat.
            for (Player ps : holderList) {

                switch (ps.location) {
                    case BOTTOM:
                        ps.setPositionData(bottom);
                        break;
                    case BOTTOM_LEFT:
                        ps.setPositionData(bottomLeft);
                        break;
                    case BOTTOM_RIGHT:
                        ps.setPositionData(bottomRight);
                        break;
                    case LEFT:
                        ps.setPositionData(left);
                        break;
                    case RIGHT:
                        ps.setPositionData(right);
                        break;
                    case TOP:
                        ps.setPositionData(top);
                        break;
                    case TOP_LEFT:
                        ps.setPositionData(topLeft);
                        break;
                    case TOP_RIGHT:
                        ps.setPositionData(topRight);
                        break;
                }
            }
        }

    }

    @Override
    public int getMaxCapacity() {
        return 8;
    }

    @Override
    public void organizeAllPlayerInList(Array<Player> playerList, Array<Player> holderList) {

        // Clearing every holder first rebuilds the seating from scratch on each call; the fill
        // loops below then look for holders whose id is below 1.
        for (Player h : holderList) {
            h.resetData();
            h.resetSprite();
        }

        // A lone player always takes seat 0 (bottom), whether or not it is self or master.
        if (playerList.size == 1) {
            holderList.get(0).update(playerList.get(0));
        } else {
            Player self = Tracker.findSelf(playerList);

            if (self == null) {
                // the master takes the top seat
                for (Player pd : playerList) {
                    if (pd.isMaster) {
                        Player master = pd;
                        holderList.get(1).update(master);
                        break;
                    }
                }


                // Non-masters fill the first vacant holder in list order, skipping index 1 when
                // the master already holds it. For players [A, M, B] with M as master, M sits top,
                // A bottom (0) and B right (2); with no master, index 1 is filled like any other
                // seat.
                for (Player pd : playerList) {
                    if (!pd.isMaster) {
                        for (Player h : holderList) {
                            if (h.id < 1) {
                                h.update(pd);
                                break;
                            }
                        }
                    }
                }

            } else {
                // Self always sits at bottom (index 0), and a master other than self takes top
                // (index 1).
                holderList.get(0).update(self);
                if (!self.isMaster) {
                    for (Player pd : playerList) {
                        if (pd.isMaster) {
                            Player master = pd;
                            holderList.get(1).update(master);
                            break;
                        }
                    }


                    for (Player pd : playerList) {
                        if (!pd.isMaster) {
                            // Self is already seated, so it is skipped by matching the Tracker's
                            // self id; the rest fill vacant holders in list order.
                            if(pd.id != Tracker.getInstance().self.id){
                                for (Player h : holderList) {
                                    if (h.id < 1) {
                                        h.update(pd);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                } else {
                    // When self is the master there is no separate master seat, so the other
                    // players fill from index 1 (top) onward in list order.
                    for (Player pd : playerList) {
                        if (pd.id != self.id) {
                            for (Player h : holderList) {
                                if (h.id < 1) {
                                    h.update(pd);
                                    break;
                                }
                            }
                        }
                    }

                }
            }

        }


    }

    @Override
    public Player organizeJoinedPlayerInList(Player playerData, Array<Player> playerList, Array<Player> holderList, BaseGameController.State state) {
        Player result = null;
        // During play a joiner takes the first vacant holder without moving anyone, and result
        // stays null when all eight are taken.
        if (state == BaseGameController.State.PLAY) {
            for (Player chair : holderList) {
                if (chair.id < 1) {
                    result = chair;
                    chair.update(playerData);
                    break;
                }
            }
        } else {
            if (state == BaseGameController.State.WAIT) {
                // In WAIT the whole table is re-seated from playerList. The returned holder is the
                // one now carrying the joiner's id, or null if none does.
                organizeAllPlayerInList(playerList, holderList);
                result = findPlayer(playerData, holderList);
            } else {


                // In any other state a returning player keeps its seat and has isOut and
                // isBankrupt cleared. A new player takes the first vacant holder, and none is
                // taken if the table is full.
                boolean isExist = false;
                for (Player p : holderList) {
                    if (p.id == playerData.id) {
                        isExist = true;
                        p.isOut = false;
                        p.isBankrupt = false;
                        break;
                    }
                }
                if (!isExist) {
                    for (Player ps : holderList) {
                        if (ps.id < 1) {
                            ps.update(playerData);
                            break;
                        }
                    }
                }
                result = findPlayer(playerData, holderList);
            }
        }

        return result;
    }

    @Override
    public Player organizePlayerInListWhenLeft(Player leftPlayer, Array<Player> playerList, Array<Player> holderList, boolean isPlaying) {

        Player result = null;

        // During play the leaver's seat is cleared in place and its extra sprites hidden, so the
        // other players keep their seats.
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

            // Outside play the holder is captured before the re-seat, because
            // organizeAllPlayerInList clears every holder. The returned object is the seat the
            // leaver held, which may afterwards show another player or be empty.
            for (Player ps : holderList) {
                if (ps.id == leftPlayer.id) {
                    result = ps;
                    break;
                }
            }

            organizeAllPlayerInList(playerList, holderList);
        }

        return result;


    }

    /**
     * Linear search of the holders by id, returning null when no seat carries that id.
     */
    private Player findPlayer(Player player, Array<Player> holderList){
        Player result = null;

        for (Player p : holderList) {
            if (player.id == p.id) {
                result = p;
                break;
            }
        }

        return result;
    }
}
