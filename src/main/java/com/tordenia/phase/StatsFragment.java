/*
 * Android support fragment that inflates the stats layout and fills six text views with local and
 * online games played, games won and best scores, read from a PreferencesStore opened under the
 * name "hurray". Every value is read once in onCreateView, so the screen shows the figures as they
 * stood when the view was made.
 */
package com.tordenia.phase;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class StatsFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_stats, container, false);
		
		PreferencesStore stats = new PreferencesStore(getActivity().getApplicationContext(), "hurray");
				
		TextView played = (TextView)rootView.findViewById(R.id.games_played);
		TextView won = (TextView)rootView.findViewById(R.id.games_won);
		TextView bestScore = (TextView)rootView.findViewById(R.id.best_score);
		
		TextView playedOnline = (TextView)rootView.findViewById(R.id.games_played_online);
		TextView wonOnline = (TextView)rootView.findViewById(R.id.games_won_online);
		TextView bestScoreOnline = (TextView)rootView.findViewById(R.id.best_score_online);
		
		int totalPlayed = stats.getTotalPlayed();
		int totalWon = stats.getTotalWon();
		int totalScore = stats.getBestScore();
		int totalPlayedOnline = stats.getTotalPlayedOnline();
		int totalWonOnline = stats.getTotalWonOnline();
		int totalScoreOnline = stats.getBestScoreOnline();
		
		
		played.setText(Integer.toString(totalPlayed));
		won.setText(Integer.toString(totalWon));
		playedOnline.setText(Integer.toString(totalPlayedOnline));
		wonOnline.setText(Integer.toString(totalWonOnline));
		
		// A stored best score of -1 is shown as a dash in place of the number; any other value,
		// including 0, is printed as is.
		if(totalScore == -1)
			bestScore.setText("-");
		else
			bestScore.setText(Integer.toString(totalScore));
		
		if(totalScoreOnline == -1)
			bestScoreOnline.setText("-");
		else
			bestScoreOnline.setText(Integer.toString(totalScoreOnline));
		
		return rootView;
	}
}
