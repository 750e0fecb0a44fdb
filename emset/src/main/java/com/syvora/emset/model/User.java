/*
 * Represents a stored user account that also serves as a Spring Security UserDetails: username and
 * password come straight from fields, and authorities are rebuilt from the role's permissions on
 * each call. The expiry, lock, credential and enabled checks are fixed to true, so only the
 * authorities differ between users. The other fields are profile data and boolean show flags with
 * plain getters and setters. Identity is the username alone, since equals, hashCode and compareTo
 * all use only it.
 */
package com.syvora.emset.model;

import com.syvora.emset.common.annotation.Entity;
import com.syvora.emset.common.annotation.Id;
import com.syvora.emset.common.annotation.NotNull;
import com.syvora.emset.model.security.Permission;
import com.syvora.emset.model.security.Role;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

@Entity(folder = "user")
public class User implements UserDetails, Comparable<User> {
	
	/**
	 * UserDetails is Serializable, and this constant pins the serialized form's version.
	 */
	private static final long serialVersionUID = 4400330296132566506L;
	
	/**
	 * The username is the only field equals, hashCode and compareTo read, so two objects with the
	 * same username count as the same user.
	 */
	@Id
	@NotNull(message = "Username cannot be null")
	private String username;
	
	@NotNull(message = "Password cannot be null")
	private String password;
	
	private String avatar;
	private Role role;
	/**
	 * Defaults to the moment the object is built; a loaded or copied value replaces it through
	 * setCreatedDate.
	 */
	private Date createdDate = new Date();
	private Date lastLogin;
	
	/**
	 * All these flags start false, the show flags by Java's default for boolean fields.
	 */
	private boolean isOriginal = false;
	private boolean isShowWarning1;
	private boolean isShowWarning2;
	private boolean isShowWarning3;
	private boolean isShowWarning4;
	private boolean isShowWarning5;
	private boolean isShowWarning6;
	private boolean isShowWarning7;
	private boolean isShowWarning8;
	private boolean isShowWarning9;
	private boolean isShowDisplay1;
	private boolean isShowDisplay2;
	private boolean isShowDisplay3;
	private boolean isShowDisplay4;
	private boolean isShowDisplay5;
	private boolean isShowDisplay6;
	private boolean isShowDisplay7;
	
	public User() {}


	@Override
	public String getUsername() {
		return username;
	}

	@Override
	public String getPassword() {
		return password;
	}

	/**
	 * Builds a fresh set on every call from the role's permissions. For an action "device" with
	 * both edit and view set, it yields DEVICE_EDIT and DEVICE_VIEW; the set drops duplicates when
	 * two permissions share an action.
	 */
	@Override
	public Collection<? extends GrantedAuthority> getAuthorities() {
		// Custom permission
		// Format -> DEVICE_EDIT
		Set<GrantedAuthority> authorities = new HashSet<GrantedAuthority>();
		
		// Without a role or with a null or empty role code, the user gets no authorities; the
		// message goes to standard output, and an empty set is returned, not null.
		if (role == null || role.getCode() == null || role.getCode().equals("")) {
			System.out.println("Unable initial authorities for user: " + this.username);
			return authorities;
		}
		
		List<Permission> permissions = role.getPermissions();
		for (Permission permission : permissions) {
			// Edit and view are checked apart, so one permission can grant one, both or neither
			// authority.
			if (permission.isEdit()) {
				authorities.add(new SimpleGrantedAuthority(permission.getAction().toUpperCase() + "_EDIT"));
			}
			if (permission.isView()) {
				authorities.add(new SimpleGrantedAuthority(permission.getAction().toUpperCase() + "_VIEW"));
			}
		}
		
		return authorities;
	}

	/**
	 * Always true, so Spring never rejects this user as expired, locked, out-of-date or disabled.
	 */
	@Override
	public boolean isAccountNonExpired() {
		return true;
	}

	@Override
	public boolean isAccountNonLocked() {
		return true;
	}

	@Override
	public boolean isCredentialsNonExpired() {
		return true;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	/**
	 * Orders users by username in String natural order; both usernames must be non-null.
	 */
	@Override
	public int compareTo(User o) {
		return this.getUsername().compareTo(o.getUsername());
	}

	
	public String getAvatar() {
		return avatar;
	}

	public Role getRole() {
		return role;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public Date getLastLogin() {
		return lastLogin;
	}

	public boolean isOriginal() {
		return isOriginal;
	}
	
	public boolean isShowWarning1() {
		return isShowWarning1;
	}
	
	public boolean isShowWarning2() {
		return isShowWarning2;
	}

	public boolean isShowWarning3() {
		return isShowWarning3;
	}

	public boolean isShowWarning4() {
		return isShowWarning4;
	}

	public boolean isShowWarning5() {
		return isShowWarning5;
	}

	public boolean isShowWarning6() {
		return isShowWarning6;
	}

	public boolean isShowWarning7() {
		return isShowWarning7;
	}

	public boolean isShowWarning8() {
		return isShowWarning8;
	}

	public boolean isShowWarning9() {
		return isShowWarning9;
	}

	public boolean isShowDisplay1() {
		return isShowDisplay1;
	}

	public boolean isShowDisplay2() {
		return isShowDisplay2;
	}

	public boolean isShowDisplay3() {
		return isShowDisplay3;
	}
	
	public boolean isShowDisplay4() {
		return isShowDisplay4;
	}

	public boolean isShowDisplay5() {
		return isShowDisplay5;
	}

	public boolean isShowDisplay6() {
		return isShowDisplay6;
	}

	public boolean isShowDisplay7() {
		return isShowDisplay7;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public void setLastLogin(Date lastLogin) {
		this.lastLogin = lastLogin;
	}

	public void setOriginal(boolean isOriginal) {
		this.isOriginal = isOriginal;
	}

	public void setShowWarning1(boolean isShowWarning1) {
		this.isShowWarning1 = isShowWarning1;
	}

	public void setShowWarning2(boolean isShowWarning2) {
		this.isShowWarning2 = isShowWarning2;
	}

	public void setShowWarning3(boolean isShowWarning3) {
		this.isShowWarning3 = isShowWarning3;
	}

	public void setShowWarning4(boolean isShowWarning4) {
		this.isShowWarning4 = isShowWarning4;
	}

	public void setShowWarning5(boolean isShowWarning5) {
		this.isShowWarning5 = isShowWarning5;
	}

	public void setShowWarning6(boolean isShowWarning6) {
		this.isShowWarning6 = isShowWarning6;
	}

	public void setShowWarning7(boolean isShowWarning7) {
		this.isShowWarning7 = isShowWarning7;
	}

	public void setShowWarning8(boolean isShowWarning8) {
		this.isShowWarning8 = isShowWarning8;
	}

	public void setShowWarning9(boolean isShowWarning9) {
		this.isShowWarning9 = isShowWarning9;
	}

	public void setShowDisplay1(boolean isShowDisplay1) {
		this.isShowDisplay1 = isShowDisplay1;
	}

	public void setShowDisplay2(boolean isShowDisplay2) {
		this.isShowDisplay2 = isShowDisplay2;
	}

	public void setShowDisplay3(boolean isShowDisplay3) {
		this.isShowDisplay3 = isShowDisplay3;
	}
	
	public void setShowDisplay4(boolean isShowDisplay4) {
		this.isShowDisplay4 = isShowDisplay4;
	}

	public void setShowDisplay5(boolean isShowDisplay5) {
		this.isShowDisplay5 = isShowDisplay5;
	}

	public void setShowDisplay6(boolean isShowDisplay6) {
		this.isShowDisplay6 = isShowDisplay6;
	}

	public void setShowDisplay7(boolean isShowDisplay7) {
		this.isShowDisplay7 = isShowDisplay7;
	}
	
	@Override
    public String toString() {
        // The string leaves out the password value.
        return "User(username=" + this.getUsername() + ", avatar=" + this.getAvatar() + ", role=" + this.getRole() + ", createdDate=" + this.getCreatedDate() + ", lastLogin=" + this.getLastLogin() + ", isOriginal=" + this.isOriginal() + ", isShowWarning1=" + this.isShowWarning1() + ", isShowWarning2=" + this.isShowWarning2() + ", isShowWarning3=" + this.isShowWarning3() + ", isShowWarning4=" + this.isShowWarning4() + ", isShowWarning5=" + this.isShowWarning5() + ", isShowWarning6=" + this.isShowWarning6() + ", isShowWarning7=" + this.isShowWarning7() + ", isShowWarning8=" + this.isShowWarning8() + ", isShowWarning9=" + this.isShowWarning9() + ", isShowDisplay1=" + this.isShowDisplay1() + ", isShowDisplay2=" + this.isShowDisplay2() + ", isShowDisplay3=" + this.isShowDisplay3() + ", isShowDisplay4=" + this.isShowDisplay4() + ", isShowDisplay5=" + this.isShowDisplay5() + ", isShowDisplay6=" + this.isShowDisplay6() + ")";
    }

    /**
     * Compares only usernames, matching hashCode below, so password, role and flags play no part
     * in equality.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof User)) return false;
        final User other = (User) o;
        // canEqual lets a subclass that overrides it decline equality, which keeps equals
        // symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$username = this.getUsername();
        final Object other$username = other.getUsername();
        if (this$username == null ? other$username != null : !this$username.equals(other$username)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof User;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $username = this.getUsername();
        // A null username adds 43 in place of its hash, giving 1*59+43 = 102.
        result = result * PRIME + ($username == null ? 43 : $username.hashCode());
        return result;
    }
	
}
