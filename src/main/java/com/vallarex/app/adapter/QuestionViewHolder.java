package com.vallarex.app.adapter;

import android.widget.TextView;

/**
 * Views of one feedback row.
 */
class QuestionViewHolder
{
  /**
   * Filled once when a row is inflated, then read back from its tag.
   */
  TextView ask;
  TextView answer;
}
