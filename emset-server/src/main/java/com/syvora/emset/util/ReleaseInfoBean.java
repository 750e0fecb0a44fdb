package com.syvora.emset.util;

import com.syvora.emset.model.Release;

import org.springframework.stereotype.Component;

/**
 * Holds a release object for sharing between different objects.
 */
@Component
public class ReleaseInfoBean {
	
	/**
	 * Null until setRelease runs; as a shared bean, every caller sees the latest release set.
	 */
	private Release release;
	
	public ReleaseInfoBean() { }
	
	public void setRelease(Release release){
		this.release = release;
	}
	
	public Release getRelease(){
		return this.release;
	}

}
