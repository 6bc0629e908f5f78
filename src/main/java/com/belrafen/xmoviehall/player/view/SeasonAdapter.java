/*
 * Shows a list of seasons as tappable text tags in a RecyclerView and keeps the id of the chosen
 * season. setData replaces the list and the chosen id, then redraws. Binding colours the chosen
 * season's tag blue and every other tag light grey. A tap records the new id, reports it to the
 * registered listener and redraws, but only once a listener has been set.
 */
package com.belrafen.xmoviehall.player.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belrafen.xmoviehall.R;
import com.belrafen.xmoviehall.entity.MovieSeasonList;
import com.belrafen.xmoviehall.view.TranslateTextView;

import java.util.ArrayList;
import java.util.List;

public class SeasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	
	private List<MovieSeasonList> seasonList;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * 当前选中的季
	 */
	private int choiceSeasonId;
	
	public SeasonAdapter(Context context)
	{
		seasonList = new ArrayList<>();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public List<MovieSeasonList> getData()
	{
		// Falls back to a new empty list when setData was given null, so callers can iterate;
		// changes made to that fallback are not kept by the adapter.
		return seasonList == null ? new ArrayList<MovieSeasonList>() : seasonList;
	}
	
	class TagViewHolder extends RecyclerView.ViewHolder
	{
		
		TranslateTextView tagView;
		
		public TagViewHolder(View itemView)
		{
			super(itemView);
			tagView = (TranslateTextView) itemView.findViewById(R.id.txt_tag);
		}
	}
	
	@Override
	public int getItemCount()
	{
		return seasonList == null ? 0 : seasonList.size();
	}
	
	public int getSeasonNumber()
	{
		return choiceSeasonId;
	}
	
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
	{
		TagViewHolder seasonHolder = (TagViewHolder) holder;
		
		final MovieSeasonList movieSeason = seasonList.get(position);
		
		seasonHolder.tagView.setTextContentByCache(movieSeason.getSeasonName());
		
		// Matching is by season id rather than by position, so the highlight follows the season
		// when the list is replaced or reordered.
		if (choiceSeasonId == movieSeason.getSeasonId())
		{
			seasonHolder.tagView.setTextColor(Color.parseColor("#396DE5"));
		} else
		{
			seasonHolder.tagView.setTextColor(Color.parseColor("#efefef"));
		}
		seasonHolder.tagView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// With no listener set, taps are ignored entirely, including the update of
				// choiceSeasonId.
				if (itemListener != null)
				{
					choiceSeasonId = movieSeason.getSeasonId();
					itemListener.onItemView(movieSeason.getSeasonId());
					// A full refresh is needed because the previously highlighted tag must be
					// recoloured too.
					notifyDataSetChanged();
				}
			}
		});
	}
	
	public void setData(List<MovieSeasonList> seasonList, int nowSeasonId)
	{
		// The list is held by reference, not copied; a null list makes getItemCount report 0.
		this.seasonList = seasonList;
		this.choiceSeasonId = nowSeasonId;
		notifyDataSetChanged();
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType)
	{
		View view = inflater.inflate(R.layout.season_adapter_item_tags_layout, parent, false);
		final TagViewHolder tagViewHolder = new TagViewHolder(view);
		return tagViewHolder;
	}
	
	private OnSeasonItemListener itemListener;
	
	public void setOnItemClickListener(OnSeasonItemListener listener)
	{
		this.itemListener = listener;
	}
	
	/**
	 * 设置当前选中的季，不刷新列表
	 *
	 * @param seasonNumber 选中的季 id
	 */
	public void setChoiceSeason(int seasonNumber)
	{
		this.choiceSeasonId = seasonNumber;
	}
	
	public interface OnSeasonItemListener
	{
		void onItemView(int seasonId);
	}
}
