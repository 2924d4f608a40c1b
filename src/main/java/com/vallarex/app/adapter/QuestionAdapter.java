/*
 * Feeds a list view with feedback rows from the given question list, and recycles rows through a
 * QuestionViewHolder kept in each row's tag.
 */
package com.vallarex.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallarex.app.belles.R;
import com.vallarex.service.store.db.Question;

import java.util.ArrayList;

/**
 * My feedback: each row shows a question and the answer to it (empty until answered).
 */
public class QuestionAdapter extends BaseAdapter
{
  private Activity activity;
  private ArrayList<Question> questions;
  
  public QuestionAdapter(Activity activity, ArrayList<Question> questions)
  {
    this.activity = activity;
    this.questions = questions;
  }
  
  public int getCount()
  {
    // A null list counts as empty, so the view asks for no rows and getItem is never reached.
    if (this.questions == null) {
      return 0;
    }
    return this.questions.size();
  }
  
  public Object getItem(int position)
  {
    return this.questions.get(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    QuestionViewHolder holder;
    // A row is inflated only when no recycled one is offered; its two text views are looked up
    // once and kept in the holder.
    if (convertView == null)
    {
      convertView = LayoutInflater.from(this.activity).inflate(R.layout.question_adapter, null);
      holder = new QuestionViewHolder();
      holder.ask = ((TextView)convertView.findViewById(R.id.question_ask));
      holder.answer = ((TextView)convertView.findViewById(R.id.question_answer));
      convertView.setTag(holder);
    }
    else
    {
      holder = (QuestionViewHolder)convertView.getTag();
    }
    // Both texts are set on every bind, because a recycled row still shows the previous question.
    holder.ask.setText(this.questions.get(position).getAsk());
    holder.answer.setText(this.questions.get(position).getAnswer());
    return convertView;
  }
}
