/*
 * Security policy that grants every code source AllPermission, so any code running under it passes
 * every permission check.
 */
package com.alroza;

import java.security.AllPermission;
import java.security.CodeSource;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.security.Policy;

/**
 * Permission policy class provide all permissions
 */
final class AllPermissionPolicy extends Policy {

    @Override
    public final PermissionCollection getPermissions(CodeSource codesource) {
        Permissions permissions = new Permissions();
        permissions.add(new AllPermission());
        return permissions;
    }

    /**
     * The policy keeps no state, so there is nothing to reload.
     */
    @Override
    public final void refresh() {
    }
}
