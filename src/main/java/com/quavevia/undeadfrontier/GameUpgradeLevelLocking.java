/*
 * Finds, for an object being upgraded, the next cost tier whose resistance or range target is
 * above the object's present value, then applies fixed-step resistance or range increases and
 * reports them. getUnlockLevelInfo scans a Cost array and stores the first qualifying tier's
 * level, gap and price in fields. addResistance and addRange later read that stored price as their
 * analytics amount, so the scan should run first for the amount to be current. Both add methods
 * act on game.gManager.gameSocial.upGradeObject rather than on a parameter, and both end with a
 * quest check on that object's code.
 */
package com.quavevia.undeadfrontier;

import com.apsalar.sdk.Apsalar;
import com.quavevia.undeadfrontier.gameelements.Cost;
import com.quavevia.undeadfrontier.gameelements.GameElements;
import com.quavevia.undeadfrontier.gameelements.Waves;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

public class GameUpgradeLevelLocking implements GameConstants, StringConstants {

    /**
     * Both costs stay 0, Java's default, until getUnlockLevelInfo finds a tier; the add methods
     * report whatever value is stored when they run.
     */
    private int rangeUnlockCost, resistanceUnlockCost;
    private int rangeUnlockLevel = 0;
    private int resistanceUnlockLevel = 0;
    private int defenderUnlockLevel = 0;
    
    // -1 until an unlock value has been computed
    private int resistanceUnlockValue = -1;
    private int rangeUnlockValue = -1;
    
    /**
     * Each addResistance call raises both current and maximum resistance by this step, e.g. 30/30
     * becomes 35/35.
     */
    private final int RESISTANCE_TO_ADD = 5;
    /**
     * Each addRange call raises range by exactly this step.
     */
    private final int RANGE_TO_ADD = 1;

    private Game game ;
    
    public GameUpgradeLevelLocking(Game game) {
    	this.game = game;
    }

    /**
     * Walks costObj from currentIndex upward and stops at the first tier whose target is above the
     * object's value. With maxResistance 30 and tiers holding 25 then 35 at index 68, the second
     * tier wins and the unlock value becomes 35 - 30 = 5. If currentIndex is at or past the array
     * end, or no tier qualifies, nothing is written and earlier results, possibly the initial -1,
     * remain. costType values other than 9 and 10 do nothing.
     */
    public void getUnlockLevelInfo(PlacableObject pObj, int currentIndex, Cost costObj[], int costType) {
        switch (costType) {
            case 9:
                for (int i = currentIndex; i < costObj.length; i++) {
                    Cost temp = costObj[i];
                    // Strict less-than: a tier equal to the present maximum is skipped, so any
                    // stored gap is at least 1.
                    if (pObj.getMaxResistance() < temp.getCost()[68]) {
                        int val = temp.getCost()[68] - pObj.getMaxResistance();
                        this.setResistanceUnlockLevel(temp.getLevel());
                        this.setResistanceUnlockValue(val);
                        this.setResistanceUnlockCost(temp.getCost()[79]);
                        break;
                    }
                }

                break;

            case 10:
                // Mirrors the resistance branch using entries 76 and 86, but compares with the
                // object's current range from getRange().
                for (int i = currentIndex; i < costObj.length; i++) {
                    Cost temp = costObj[i];
                    if (pObj.getRange() < temp.getCost()[76]) {
                        int val = temp.getCost()[76] - pObj.getRange();
                        this.setRangeUnlockLevel(temp.getLevel());
                        this.setRangeUnlockValue(val);
                        this.setRangeUnlockCost(temp.getCost()[86]);
                        // Leaving at the first match keeps the nearest higher tier; without the
                        // break a later tier would overwrite all three fields.
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Raises the target's resistance and maximum, sends two Apsalar events carrying the stored
     * resistance unlock cost, then runs the quest check passing 5.
     */
    public void addResistance() {
        game.gManager.gameSocial.upGradeObject.setResistance(game.gManager.gameSocial.upGradeObject.getResistance() + RESISTANCE_TO_ADD);
        game.gManager.gameSocial.upGradeObject.setMaxResistance(game.gManager.gameSocial.upGradeObject.getMaxResistance() + RESISTANCE_TO_ADD);
        GameElements obj = game.gManager.ui.getEntityObj(game.gManager.gameSocial.upGradeObject.getEntityGroupIndex(), game.gManager.gameSocial.upGradeObject.getEntityItemIndex());
        
        // The reported wave id is that of the next wave for the current level at the time of the
        // call.
        Waves wave = game.gLoading.gWaveDecoder.getNextWave(game.gManager.ui.getCurrentLevel());

        // apsalar analytics
        Apsalar.event("gems_used","item_name",obj.getLabel(), "item_group",(game.gManager.ui.getGroupName(game.gManager.gameSocial.upGradeObject.getEntityGroupIndex())),"amount",getResistanceUnlockCost());
    	Apsalar.event("resistance_increased",
                      "item_group",(game.gManager.ui.getGroupName(game.gManager.gameSocial.upGradeObject.getEntityGroupIndex())),
                      "item_name",obj.getLabel(),
                      "player_level",game.gManager.ui.getCurrentLevelforDisplay(),
                      "currency_type","cash",
                      "amount",getResistanceUnlockCost(),
                      "zombie_wave_number",wave.getId());
        // The quest check keys on a code built from the target's group index, item index and
        // visibility flag.
        String code = game.gLoading.giDecoder.getObjectCode(game.gManager.gameSocial.upGradeObject.getEntityGroupIndex(), game.gManager.gameSocial.upGradeObject.getEntityItemIndex(), game.gManager.gameSocial.upGradeObject.isVisible());
        game.gManager.ui.uiQManger.checkQuestComplete(code, 5);

    }

    /**
     * Adds one to the target's range with no upper bound checked here, reports the stored range
     * unlock cost, then runs the quest check passing 4.
     */
    public void addRange() {
        game.gManager.gameSocial.upGradeObject.setRange(game.gManager.gameSocial.upGradeObject.getRange() + RANGE_TO_ADD);

        GameElements obj = game.gManager.ui.getEntityObj(game.gManager.gameSocial.upGradeObject.getEntityGroupIndex(), game.gManager.gameSocial.upGradeObject.getEntityItemIndex());

		// apsalar analytics
        Apsalar.event("gems_used","item_name",obj.getLabel(), "item_group",(game.gManager.ui.getGroupName(game.gManager.gameSocial.upGradeObject.getEntityGroupIndex())),"amount",getRangeUnlockCost());
        Waves wave = game.gLoading.gWaveDecoder.getNextWave(game.gManager.ui.getCurrentLevel());
    	Apsalar.event("range_increased",
                       "item_group",(game.gManager.ui.getGroupName(game.gManager.gameSocial.upGradeObject.getEntityGroupIndex())),
                       "item_name",obj.getLabel(),
                       "player_level",game.gManager.ui.getCurrentLevelforDisplay(),
                       "currency_type","cash",
                       "amount",getRangeUnlockCost(),
                       "zombie_wave_number",wave.getId());
        String code = game.gLoading.giDecoder.getObjectCode(game.gManager.gameSocial.upGradeObject.getEntityGroupIndex(), game.gManager.gameSocial.upGradeObject.getEntityItemIndex(), game.gManager.gameSocial.upGradeObject.isVisible());
        game.gManager.ui.uiQManger.checkQuestComplete(code, 4);
    }

    //resistanceUnlockCost
    public void setResistanceUnlockCost(int resistanceUnlockCost) {
        this.resistanceUnlockCost = resistanceUnlockCost;
    }

    public int getResistanceUnlockCost() {
        return resistanceUnlockCost;
    }

    //resistanceUnlockLevel
    public void setResistanceUnlockLevel(int resistanceUnlockLevel) {
        this.resistanceUnlockLevel = resistanceUnlockLevel;
    }

    public int getResistanceUnlockLevel() {
        return resistanceUnlockLevel;
    }

    //resistanceUnlockValue
    public void setResistanceUnlockValue(int resistanceUnlockValue) {
        this.resistanceUnlockValue = resistanceUnlockValue;
    }

    public int getResistanceUnlockValue() {
        return resistanceUnlockValue;
    }

    //rangeUnlockValue
    public void setRangeUnlockValue(int rangeUnlockValue) {
        this.rangeUnlockValue = rangeUnlockValue;
    }

    public int getRangeUnlockValue() {
        return rangeUnlockValue;
    }

    //rangeUnlockLevel
    public void setRangeUnlockLevel(int rangeUnlockLevel) {
        this.rangeUnlockLevel = rangeUnlockLevel;
    }

    public int getRangeUnlockLevel() {
        return rangeUnlockLevel;
    }

    //rangeUnlockCost
    public void setRangeUnlockCost(int rangeUnlockCost) {
        this.rangeUnlockCost = rangeUnlockCost;
    }

    public int getRangeUnlockCost() {
        return rangeUnlockCost;
    }

    public void setDefenderUnlockLevel(int defenderUnlockLevel) {
        this.defenderUnlockLevel = defenderUnlockLevel;
    }

    public int getDefenderUnlockLevel() {
        return defenderUnlockLevel;
    }
}
