/*
 * Declares one callback that takes a rank name, a user level, a levels formula string and a level
 * star.
 */
package com.melvania.arba.chat.view;

import com.melvania.arba.api.models.UsersRanks;
import com.melvania.arba.mvp2.BaseView;

/**
 * View that displays rank level info.
 */
public interface RankLevelView extends BaseView {

    void showLevelStar(String rankName, String userLevel, String levelsFormula, UsersRanks.LevelStar levelStar);

}
