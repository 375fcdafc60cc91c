/*
 * Shows a grid of player photos and returns the tapped one to the caller. The grid lists images 1
 * to 10, or 1 to 11 for any seat after the first. A tap stores the zero-based position as IMAGE_NO
 * and finishes with result code PLAYER_NO plus one, keeping 0 free for a cancelled pick.
 */
package com.tordenia.phase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import java.util.ArrayList;

public class PlayerImage extends NoTitleActivity
{
	private int playerNo;

	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {        
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		
		// PLAYER_NO is read as a Serializable and parsed through its string form.
		playerNo = Integer.valueOf(String.valueOf(this.getIntent().getSerializableExtra("PLAYER_NO")));
    	
    	// only players after the first may pick the extra "empty seat" image
    	int photos = 10;
    	if(playerNo > 0)
    	{
    		photos = 11;
    	}
    	ArrayList<Integer> imageList = new ArrayList<Integer>(photos);
    	
    	for(int i = 0; i < photos; i++)
    	{
    		imageList.add(1 + i);
    	}
    	
    	GridView gridview = (GridView)findViewById(R.id.gridView1);
    	gridview.setAdapter(new ImageAdapter(PlayerImage.this, R.layout.photo, imageList, 1));
    	gridview.setOnItemClickListener(new OnItemClickListener()
    	{
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				Intent intent = getIntent();
				intent.putExtra("IMAGE_NO", position);
				// Seat 0 returns 1, seat 3 returns 4.
				setResult(playerNo + 1, intent);
				finish();
			}
		});
	}
}
