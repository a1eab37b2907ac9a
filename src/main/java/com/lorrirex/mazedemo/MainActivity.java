/*
 * Builds one 15 by 15 maze model and shows it in two MazeView instances stacked in the layout's
 * container, so both draw the same maze while each keeps its own traced path and finger position.
 * Both views are fixed at 1000 by 1000 pixels.
 */
package com.lorrirex.mazedemo;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrirex.mazedemo.maze.MazeGenerator;
import com.lorrirex.mazedemo.maze.MazeModel;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        LinearLayout ll = findViewById(R.id.main);

        MazeGenerator g = new MazeGenerator(15, 15);
        MazeModel data = g.genData();

        MazeView m1 = new MazeView(this, "M1");
        m1.setData(data);

        MazeView m2 = new MazeView(this, "M2");
        m2.setData(data);

        LinearLayout.LayoutParams lp1 =
                new LinearLayout.LayoutParams(1000, 1000);

        // One LayoutParams object serves both views because neither changes it afterwards.
        m1.setLayoutParams(lp1);
        m2.setLayoutParams(lp1);

        ll.addView(m1);
        ll.addView(m2);

    }
}
