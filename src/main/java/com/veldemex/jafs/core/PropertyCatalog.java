package com.veldemex.jafs.core;

import com.veldemex.jafs.api.PropertySpec;

/**
 * Read-only lookup of property specs by id.
 */
public interface PropertyCatalog {

    /**
     * What an unknown id returns is up to the implementation.
     */
    PropertySpec find(String id);
}
