/*
 * Plain merchant record that createMerchantVO can build from a string array.
 */
package com.ixnonix.model;

public class MerchantVO 
{
	private long id;
	private String name;
	private String hasIcon;
	private boolean userCreated;
	private String iconName;
	
	
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Despite the "is" prefix, this returns the stored flag string, not a boolean.
	 */
	public String isHasIcon() {
		return hasIcon;
	}
	public void setHasIcon(String hasIcon) {
		this.hasIcon = hasIcon;
	}
	public boolean isUserCreated() {
		return userCreated;
	}
	public void setUserCreated(boolean userCreated) {
		this.userCreated = userCreated;
	}
	public String getIconName() {
		return iconName;
	}
	public void setIconName(String iconName) {
		this.iconName = iconName;
	}
	
	/**
	 * Reads indexes 0 to 3 as id, name, icon flag and icon name. A null array yields null, an
	 * array with fewer than four entries throws ArrayIndexOutOfBoundsException, and a non-numeric
	 * id throws NumberFormatException. userCreated is left false.
	 */
	public static MerchantVO createMerchantVO(String[] merchantArr)
	{
		MerchantVO merchantVO = null;
		

		if (merchantArr != null)
		{
			merchantVO = new MerchantVO();
			merchantVO.id = Long.parseLong(merchantArr[0]);
			merchantVO.name = merchantArr[1];
			merchantVO.hasIcon = merchantArr[2];
			merchantVO.iconName = merchantArr[3];
		}
		
		return merchantVO;
		
	}
	

}
