package app.serialization

import androidx.appcompat.app.AppCompatActivity

/**
 * Equality and the hash code both cover all eight properties, so two items are equal only when
 * every property matches. eventKey names the item where it is opened by key (the exit screen).
 */
class MainItemsModel(val name: String,
                     val icon: Int,
                     val activity: AppCompatActivity?,
                     val showAd: Boolean = true,
                     val permission: Boolean = true,
                     val showInternetAlert: Boolean = true,
                     val extras: String = "",
                     val eventKey: String = "") {

    /**
     * Returns a string representation of the object.
     */
    override fun toString(): String {
        return "MainItemsModel(name=$name, icon=$icon, activity=$activity, showAd=$showAd, permission=$permission, showInternetAlert=$showInternetAlert, extras=$extras, eventKey=$eventKey)"
    }

    /**
     * Returns a hash code value for the object.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + icon
        // A null activity contributes 0, so items with a null activity hash consistently.
        result = 31 * result + (activity?.hashCode() ?: 0)
        result = 31 * result + showAd.hashCode()
        result = 31 * result + permission.hashCode()
        result = 31 * result + showInternetAlert.hashCode()
        result = 31 * result + extras.hashCode()
        result = 31 * result + eventKey.hashCode()
        return result
    }

    /**
     * Tests for object equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MainItemsModel) return false
        if (name != other.name) return false
        if (icon != other.icon) return false
        // Activities are compared with their own equals, and two nulls count as equal.
        if (activity != other.activity) return false
        if (showAd != other.showAd) return false
        if (permission != other.permission) return false
        if (showInternetAlert != other.showInternetAlert) return false
        if (extras != other.extras) return false
        if (eventKey != other.eventKey) return false
        return true
    }

}
