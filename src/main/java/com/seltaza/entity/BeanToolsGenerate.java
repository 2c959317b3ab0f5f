/*
 * Builds option lists for a bottom dialog. Two fixed lists are made from string resource ids, and
 * one list is made from a string array resource. Each call returns a new ArrayList, so a caller
 * can change it without affecting later calls.
 */
package com.seltaza.entity;

import androidx.annotation.ArrayRes;
import androidx.fragment.app.FragmentActivity;

import com.seltaza.core.customdialog.bean.Bean_DialogBottom;
import com.seltaza.partyboy.R;

import java.util.ArrayList;

public class BeanToolsGenerate { // 列表生成器

    /**
     * Position 0 is dialog_copy_ID and position 1 is dialog_homepage. A caller that acts on the
     * chosen index depends on this order.
     */
    public static ArrayList<Bean_DialogBottom> generateSmallNote(){// 小记列表
        ArrayList<Bean_DialogBottom> generate_dialogBottoms = new ArrayList<>();
        generate_dialogBottoms.add(new Bean_DialogBottom(R.string.dialog_copy_ID));
        generate_dialogBottoms.add(new Bean_DialogBottom(R.string.dialog_homepage));
        return generate_dialogBottoms;
    }
    /**
     * Returns two entries in a fixed order: dialog_male at position 0, then dialog_female at
     * position 1.
     */
    public static ArrayList<Bean_DialogBottom> generateSexuality(){// 性别列表
        ArrayList<Bean_DialogBottom> generate_dialogBottoms = new ArrayList<>();
        generate_dialogBottoms.add(new Bean_DialogBottom(R.string.dialog_male));
        generate_dialogBottoms.add(new Bean_DialogBottom(R.string.dialog_female));
        return generate_dialogBottoms;
    }

    /**
     * Resolves the array through the activity's resources, so mActivity must not be null. An empty
     * array yields an empty list, and entries keep the array's order.
     */
    public static ArrayList<Bean_DialogBottom> generateArrays(FragmentActivity mActivity,@ArrayRes int id){// 由字符串数组资源生成列表
        ArrayList<Bean_DialogBottom> generate_dialogBottoms = new ArrayList<>();
        String[] stringArray = mActivity.getResources().getStringArray(id);
        for (int i = 0; i < stringArray.length; i++) {
            generate_dialogBottoms.add(new Bean_DialogBottom(stringArray[i]));
        }
        return generate_dialogBottoms;
    }
}
