package com.garteno.hdcCustomer.adapter;

import android.content.Context;

import com.garteno.hdcCustomer.model.LiveConsultList;

import java.util.List;

/**
 * Questions asked during a live stream, for the question sheet; shown as on the live preview page.
 */
public class TiWenQuestionAdapter extends QuestionAdapter {

    public TiWenQuestionAdapter(List<LiveConsultList.LiveConsultListInfo> list, Context context) {
        super(list, context);
    }
}
