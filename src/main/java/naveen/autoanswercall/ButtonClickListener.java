/*
 * Click listener tied to a Select activity; onClick branches on the clicked view's id.
 */
package naveen.autoanswercall;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
	final Select activity;

	ButtonClickListener(Select activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		

		}
	}

}
