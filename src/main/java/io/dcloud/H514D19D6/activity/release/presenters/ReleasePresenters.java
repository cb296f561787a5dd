/*
 * Turns a numeric score and a rank title into a hint string of the form "score&upper&lower" for
 * the release screen. setCFGamenHint holds the whole mapping as an if-else chain over fixed title
 * strings, and each branch gives one pair of bounds.
 */
package io.dcloud.H514D19D6.activity.release.presenters;

import android.text.TextUtils;

import io.dcloud.H514D19D6.activity.release.ReleaseEvaluationActivity;

public class ReleasePresenters {

    private ReleaseEvaluationActivity activity;

    public ReleasePresenters(ReleaseEvaluationActivity activity){
        this.activity  = activity;
    }

    /**
     * 根据当前段位返回 "分数&段位上限&段位下限"，分数为空时返回 "-1"
     */
    public String setCFGamenHint(String Grade,String CurrentTitle,int ContrastGrade){
        // An empty or null Grade returns "-1" before any parsing, so callers can test for that
        // marker. A non-empty Grade that is not an integer makes Integer.parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(Grade)) {
            int grades = Integer.parseInt(Grade);
            // Both bounds start at 0, so a title that matches no branch still returns a string:
            // Grade "1200" with an unknown title gives "1200&0&0". CurrentTitle must be non-null
            // here, because equals is called on it.
            int Contrast=0,minimumgrade=0;
            if (CurrentTitle.equals("新锐")){
                Contrast =1299;
                minimumgrade=1000;
            } else if (CurrentTitle.equals("精英")){
                Contrast =1499;
                minimumgrade=1300;
            } else if (CurrentTitle.equals("专家")){
                Contrast =1699;
                minimumgrade=1500;
            }else if (CurrentTitle.equals("专家S")){
                Contrast =1899;
                minimumgrade=1700;
            }else if (CurrentTitle.equals("大师")){
                Contrast =1999;
                minimumgrade=1900;
            }else if (CurrentTitle.equals("大师S")){
                Contrast =2099;
                minimumgrade=2000;
            }else if (CurrentTitle.equals("大师SS")){
                Contrast =2199;
                minimumgrade=2100;
            }else if (CurrentTitle.equals("枪王")){
                Contrast =2299;
                minimumgrade=2200;
            }else if (CurrentTitle.equals("枪王S")){
                Contrast =2399;
                minimumgrade=2300;
            }else if (CurrentTitle.equals("枪王SS")){
                Contrast =2499;
                minimumgrade=2400;
            }else if (CurrentTitle.equals("枪王SSS")){
                Contrast =2599;
                minimumgrade=2500;
            }else if (CurrentTitle.equals("枪皇")){
                Contrast =2699;
                minimumgrade=2600;
            }else if (CurrentTitle.equals("枪皇S")){
                Contrast =2799;
                minimumgrade=2700;
            }else if (CurrentTitle.equals("枪皇SS")){
                Contrast =2899;
                minimumgrade=2800;
            }else if (CurrentTitle.equals("枪皇SSS")){
                Contrast =2999;
                minimumgrade=2900;
            }else if (CurrentTitle.equals("枪圣")){
                Contrast =3099;
                minimumgrade=3000;
            }else if (CurrentTitle.equals("枪圣S")){
                Contrast =3199;
                minimumgrade=3100;
            }else if (CurrentTitle.equals("枪圣SS")){
                Contrast =3299;
                minimumgrade=3200;
            }else if (CurrentTitle.equals("枪圣SSS")){
                Contrast =3399;
                minimumgrade=3300;
            }else if (CurrentTitle.equals("枪神")){
                Contrast =3599;
                minimumgrade=3400;
            }else if (CurrentTitle.equals("传奇")){
                // This title has no fixed upper bound, so the caller's ContrastGrade is used as it
                // is, while the lower bound stays 3600.
                Contrast =ContrastGrade;
                minimumgrade=3600;
            }
            // The score is passed through unchanged and is not clamped to the range. For example,
            // Grade "1350" with title "精英" yields "1350&1499&1300".
            return grades+"&"+Contrast+"&"+minimumgrade;
        }else {
            return "-1";
        }
    }
}
