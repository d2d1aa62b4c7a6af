/*
 * Builds the filter list from a string-array resource, with a ReturnFilter first and one Filter
 * per array entry after it.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.filter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 滤镜数据帮助类
 */
public class FilterHelper {
	
	private Context context;
	
	public FilterHelper(Context context){
		this.context=context;
	}
	
	public List getFilters(int arrayId){
		List<IFilter> filters=new ArrayList<IFilter>();
		String[] filterStr=context.getResources().getStringArray(arrayId);
		filters.add(new ReturnFilter());
		String[] filterInfo;
		for (String filter:filterStr){
			// Each entry needs nine comma-separated fields: seven trimmed floats, then the thumb
			// file and the name, which are left untrimmed, e.g. "1,0.1,1.2,0.3,0,0,0,a.png,Warm".
			// Fewer fields throw ArrayIndexOutOfBoundsException, and a non-numeric value throws
			// NumberFormatException.
			filterInfo=filter.split(",");
			filters.add(new Filter(Float.parseFloat(filterInfo[0].trim()),
					Float.parseFloat(filterInfo[1].trim()),
					Float.parseFloat(filterInfo[2].trim()),
					Float.parseFloat(filterInfo[3].trim()),
					Float.parseFloat(filterInfo[4].trim()),
					Float.parseFloat(filterInfo[5].trim()),
					Float.parseFloat(filterInfo[6].trim()),
					filterInfo[7],
					filterInfo[8]
					));
		}
		return filters;
	}
}
