/*
 * Shows the license text loaded from the asset license.txt in a scrollable TextView. The back
 * control pops the fragment back stack, or closes the activity when the stack is empty.
 */
package com.cydador.login;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarador.share.KFile;
import com.xbrowser.CommonFragment;
import com.cydador.R;

public class ReadLicenseFragment extends CommonFragment implements View.OnClickListener
{
	public ReadLicenseFragment()
	{
		// Set in the constructor so the value is already assigned when onCreateView calls the
		// superclass.
		layoutID = R.layout.login_license;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		View v;
		v = view.findViewById(R.id.regist_back);
		if(v!=null){
			v.setOnClickListener(this);
			// onClick recognizes the back view by reading this tag, stored under the same id.
			v.setTag(R.id.regist_back, R.id.regist_back);
		}
		
		v = view.findViewById(R.id.txt_lic);
		if(v!=null)
		{
			// When the asset cannot be read, the text view keeps its layout text.
			String str = KFile.readAssetFileData("license.txt");
			if(str!=null)
			{
				((TextView)v).setText(str);
			}
			((TextView)v).setMovementMethod(ScrollingMovementMethod.getInstance());
		}

		return view;
	}

	@Override
	public void onClick(View v) 
	{
		int id = (Integer)v.getTag(R.id.regist_back);
		if(id == R.id.regist_back)
		{
			if(!getFragmentManager().popBackStackImmediate())
			{
				getActivity().finish();
			}
		}
	}
}
