/*
 * Shows a guide panel WIDTH by HEIGHT at the left of a strip as wide as the virtual screen; the
 * panel holds a scroll pane over a table of text rows and card-example rows. setItem stores a list
 * of GuideData and rebuilds the table, creating a wrapped Label or a DetailSprite for each entry
 * by its renderClass and storing the created actor back in renderObj. A click on the strip to the
 * right of the panel removes the whole dialog from its parent.
 */
package com.pelmebex.android.screen.newPoker;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.element.CardSprite;
import com.pelmebex.android.manager.ResolutionHelper;

public class GuideDialog extends Group {
    public static final int WIDTH = 200;
    public static final int HEIGHT = 240;

    public GuideDialog(){
        super();
        setTransform(false);
        setSize(ResolutionHelper.getVirtualWidth(), HEIGHT);

        dialogGroup = new Group();
        {
            dialogGroup.setTransform(false);
            dialogGroup.setSize(WIDTH,HEIGHT);
            addActor(dialogGroup);
        }

        // Covers everything to the right of the panel in this group's coordinates, from x 200 to
        // the virtual width, over the full height.
        touchToExitArea = new Rectangle(WIDTH,0,getWidth()-WIDTH,HEIGHT);

        bgImg = new Image(AssetHelper.getInstance().commonAss.onePixel);
        bgImg.setColor(0f,0f,0f,0.8f);
        {
            bgImg.setSize(dialogGroup.getWidth(), dialogGroup.getHeight());
            dialogGroup.addActor(bgImg);
            bgImg.setTouchable(Touchable.enabled);
            // The listener sits on the whole group, so clicks on the panel itself fall outside the
            // rectangle and leave the dialog open.
            addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    if(touchToExitArea.contains(x,y))
                        remove();
                }
            });
        }

        table = new Table();
        table.defaults().padTop(5).padLeft(3);
        table.align(Align.topLeft);

        // Fills dialogGroup and scrolls vertically only, so rows wider than the panel are not
        // scrolled sideways.
        scrollPane = new ScrollPane(table, AssetHelper.getInstance().commonAss.defaultSPS);
        {
            scrollPane.setFillParent(true);
            scrollPane.setScrollingDisabled(true,false);
            dialogGroup.addActor(scrollPane);
        }

    }

    private DetailSprite createDetail(Array<Card> cardDataList, String title, String subtitle){
        DetailSprite result = new DetailSprite(cardDataList,title);
        table.add(result).width(WIDTH);
        table.row();
        return result;
    }

    /**
     * Wrapping plus a cell fixed at the panel width makes long text break into several lines; a
     * null color keeps the style's own color.
     */
    private Label createLabel(String title, Label.LabelStyle style, Color color){
        Label result = new Label(title,style);
        result.setWrap(true);
        result.setAlignment(Align.left);
        if(color!=null)
            result.setColor(color);

        table.add(result).width(dialogGroup.getWidth());
        table.row();

        return result;
    }

    private Group dialogGroup;
    private Rectangle touchToExitArea;
    private Image bgImg;
    private ScrollPane scrollPane;
    private Table table;
    private Array<GuideData> items;

    public void setItem(Array<GuideData> items){
        // Compares by reference: only a different array triggers a rebuild, so editing the same
        // array and passing it again leaves the table unchanged.
        if(items!=this.items){
            this.items = items;
            notifyDataChanged();
        }
    }

    private void notifyDataChanged(){
        // Old rows are cleared first; entries whose renderClass is neither Label nor DetailSprite
        // add no row and keep their renderObj.
        table.clear();
        for (GuideData item : items) {
            if (item.renderClass == Label.class)
                item.renderObj = createLabel(item.title, item.style, item.color);
            else if (item.renderClass == DetailSprite.class) {
                item.renderObj = createDetail(item.cardList, item.title, item.subTitle);
            }
        }
        // Sizes the table to the preferred size of the rows just added.
        table.pack();
    }

    /**
     * Holds one of two kinds of entry: a card row with title, subtitle and cards, or a text row
     * with style and color; renderClass picks which one is built, and renderObj receives the built
     * actor.
     */
    public static class GuideData{
        public GuideData(String title, String subtitle, Array<Card> cardList, Class<?> renderClass){
            this.title =title;
            this.subTitle =subtitle;
            this.cardList = cardList;
            this.renderClass =renderClass;
        }

        public GuideData(String title, Label.LabelStyle style, Color color, Class<?> renderClass){
            this.title = title;
            this.style = style;
            this.color = color;
            this.renderClass = renderClass;
        }

        public String title;
        public String subTitle;
        public Array<Card> cardList;

        public Label.LabelStyle style;
        public Color color;

        public Object renderObj;
        public Class<?> renderClass;
    }


    public static class DetailSprite extends Group {
        Array<Card> cardDataList;
        Array<CardSprite> cardSpriteList;
        static final float CARD_WIDTH = 24;
        static final float CARD_HEIGHT = 31.2f;

        Label titleLb;
        Label subTitleLb;

        /**
         * Cards overlap by half their width, centers starting at x 22 and stepping 12; with three
         * cards the centers are 22, 34 and 46, x ends at 58 and the title starts at 68, vertically
         * centered in the 40-high row.
         */
        DetailSprite(Array<Card> cardList, String desc) {
            super();
            setTransform(false);
            setSize(200,40);

            cardDataList = cardList;
            cardSpriteList = new Array<>();

            float x = 22;
            for(Card data : cardDataList){
                CardSprite cs = new CardSprite();
                cs.setData(data);
                cs.show();
                cs.setSize(CARD_WIDTH,CARD_HEIGHT);
                cs.setPosition(x,getHeight()/2,Align.center);
                cardSpriteList.add(cs);
                addActor(cs);
                x += CARD_WIDTH/2;
            }

            titleLb = new Label(desc, AssetHelper.getInstance().commonAss.smallLS);
            addActor(titleLb);
            titleLb.setPosition(10 + x, getHeight()/2 - titleLb.getHeight()/2);
        }
    }
}
