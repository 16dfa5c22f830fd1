package com.melvenia.witfriend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.melvenia.witfriend.fragment.Fragment_Chat;
import com.melvenia.witfriend.fragment.Fragment_dian;
import com.melvenia.witfriend.fragment.Fragment_4;
import com.melvenia.witfriend.fragment.Fragment_1;
import com.melvenia.witfriend.fragment.Fragment_5;

/**
 * The main screen: five tabs at the bottom. A tab's fragment is made when it is first chosen, and
 * tabs are switched by showing one and hiding the others, so each keeps its state and hears
 * onHiddenChanged.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	private static final int[] TAB_IDS = { R.id.main_tab_1, R.id.main_tab_2, R.id.main_tab_3,
			R.id.main_tab_4, R.id.main_tab_5 };
	private final Fragment[] fragments = new Fragment[TAB_IDS.length];
	private int currentIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		for (int i = 0; i < TAB_IDS.length; i++) {
			fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
		}
		showTab(0);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (TAB_IDS[i] == v.getId()) {
				showTab(i);
			}
		}
	}

	private Fragment newTab(int index) {
		switch (index) {
		case 0:
			return new Fragment_1();
		case 1:
			return new Fragment_Chat();
		case 2:
			return new Fragment_dian();
		case 3:
			return new Fragment_4();
		case 4:
			return new Fragment_5();
		default:
			return null;
		}
	}

	private void showTab(int index) {
		if (index == currentIndex) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (i != index && fragments[i] != null) {
				ft.hide(fragments[i]);
			}
		}
		if (fragments[index] == null) {
			fragments[index] = newTab(index);
			if (fragments[index] != null) {
				ft.add(R.id.main_content, fragments[index], "tab" + index);
			}
		} else {
			ft.show(fragments[index]);
		}
		ft.commit();
		for (int i = 0; i < TAB_IDS.length; i++) {
			((TextView) findViewById(TAB_IDS[i])).setSelected(i == index);
		}
		currentIndex = index;
	}
}
