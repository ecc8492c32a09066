/*
 * Builds the coin sprites that show a bet flying into the pot, and later sweeps them all to one
 * point. Each show call makes a new untouchable 45 by 40 group and adds it to listGr. It then
 * picks one of four coin textures by the money range, puts that 9 by 9 coin in the group and
 * starts the coin's move. The group is not attached to any parent here. end moves every coin
 * created so far to a single target, and clear empties and detaches the groups.
 */
package com.pelmebex.android.screen.lieng.base;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;

public class tientothem {
    /**
     * Every coin image made by show, in creation order. end animates all of them, and show finds
     * the newest one by the size read before adding it.
     */
    private Array<Image> listXu = new Array<Image>();
    /**
     * Gets one group per show call, even when money is not positive and no coin is placed, so
     * getIndex still points at that call's group.
     */
    public Array<Group> listGr = new Array<Group>();

    /**
     * Index of the group made by the latest show call, or -1 when none exists.
     */
    public int getIndex() {
        return listGr.size - 1;
    }

    /**
     * Empties each group and detaches it from its parent. The lists themselves keep their entries.
     */
    public void clear() {
        for (Group g : listGr) {
            g.clear();
            g.remove();
        }
    }

    /**
     * Uses the same +17/+26 offset that show uses for its start point, waits 0.5 s, then moves
     * over 0.5 s.
     */
    public void end(float x, float y) {
        for (Image im : listXu) {
            im.addAction(sequence(delay(0.5f), moveTo(x + 17, y + 26, 0.5f)));
        }
    }

    public void show(long money, float x, float y, float xStage, boolean isP) {
    }

    public void show(long money, float x, float y, float xStage) {
        // Defaults to the isP == 0 case, which uses the y band 100 to 124.
        show(money, x, y, xStage, 0);
    }

    public void show(long money, float x, float y, float xStage, int isP) {
        RandomXS128 rd = new RandomXS128();
        Group grup = new Group();
        // Sizes are read before adding, so they become the indices of the new coin and the new
        // group.
        int soptX = listXu.size;
        int soptG = listGr.size;
        int k = 1;
        grup.setSize(45, 40);
        grup.setTouchable(Touchable.disabled);
        listGr.add(grup);
        // coin image depends on the size of the bet
        if (money > 0 && money < 1000) {
            Image xu = new Image(AssetHelper.getInstance().cardAss.xu1TR);
            xu.setTouchable(Touchable.disabled);
            xu.setSize(9, 9);
            listXu.add(xu);
            listGr.get(soptG).addActor(listXu.get(soptX));
            k = 1;
        } else if (money >= 1000 && money < 1000000) {
            Image xu = new Image(AssetHelper.getInstance().cardAss.xu2TR);
            xu.setTouchable(Touchable.disabled);
            xu.setSize(9, 9);
            listXu.add(xu);
            listGr.get(soptG).addActor(listXu.get(soptX));
            k = 1;

        } else if (money >= 1000000 && money < 1000000000) {
            Image xu = new Image(AssetHelper.getInstance().cardAss.xu3TR);
            xu.setTouchable(Touchable.disabled);
            xu.setSize(9, 9);
            listXu.add(xu);
            listGr.get(soptG).addActor(listXu.get(soptX));
            k = 1;

        } else if (money >= 1000000000) {
            Image xu = new Image(AssetHelper.getInstance().cardAss.xu4TR);
            xu.setTouchable(Touchable.disabled);
            xu.setSize(9, 9);
            listXu.add(xu);
            listGr.get(soptG).addActor(listXu.get(soptX));
            k = 1;
        } else {
            // Zero or negative money still adds a group but no coin, so both loops below run zero
            // times.
            k = 0;
        }
        // move the coin from the player to a random spot in the pot
        if (isP == 1) {
            for (int i = 0; i < k; i++) {
                // Jumps the coin to the player point, then glides over 0.5 s to x between
                // xStage-42 and xStage+27 and y between 70 and 89. For example, xStage 400 gives x
                // from 358 to 427.
                listXu.get(soptX + i).addAction(sequence(moveTo(x + 17, y + 26), moveTo(xStage - 42 + rd.nextInt(70), rd.nextInt(20) + 70, 0.5f)));
            }
        } else {
            // Any isP other than 0 or 1 starts no movement for the coin.
            if (isP == 0)
                for (int i = 0; i < k; i++) {
                    listXu.get(soptX + i).addAction(sequence(moveTo(x + 17, y + 26), moveTo(xStage - 42 + rd.nextInt(70), rd.nextInt(25) + 100, 0.5f)));
                }
        }
    }
}
