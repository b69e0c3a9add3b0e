package com.fendatro.sdk.permission;

/**
 * An object contains the request permission information.
 *
 * @see Permissions
 */
public class Permission {

	/** Name of the requested permission. */
	public final String name;

	/** State of the permission {@code true} if granted, or {@code false} if denied. */
	public final boolean granted;

	/**
	 * Whether a rationale should be shown before requesting the permission again.
	 */
	public final boolean shouldShowRequestPermissionRationale;


	/**
	 * Constructor with two parameters.
	 * The state of shouldShowRequestPermissionRationale is default to false.
	 *
	 * @param name Name of the permission.
	 * @param granted {@code true} if permission granted, {@code false} otherwise.
	 */
	public Permission(String name, boolean granted) {
		this(name, granted, false);
	}


	/**
	 * Constructor with three parameters.
	 *
	 * @param name Name of the permission.
	 * @param granted {@code true} if permission granted, {@code false} otherwise.
	 * @param shouldShowRequestPermissionRationale State of shouldShowRequestPermissionRationale.
	 */
	public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
		this.name = name;
		this.granted = granted;
		this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
	}


	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Permission that = (Permission) o;

		return granted == that.granted
				&& shouldShowRequestPermissionRationale == that.shouldShowRequestPermissionRationale
				&& name.equals(that.name);
	}


	@Override
	public int hashCode() {
		int result = name.hashCode();
		result = 31 * result + (granted ? 1 : 0);
		result = 31 * result + (shouldShowRequestPermissionRationale ? 1 : 0);
		return result;
	}


	@Override
	public String toString() {
		return "Permission{" +
				"name='" + name + "'" +
				", granted=" + granted +
				", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale +
				'}';
	}
}
