package com.cysalor.app.data.entity.response.home;

import java.io.Serializable;

/**
 * A header module of a page layout (SupplierContent.header); nothing reads its content.
 */
public class HomeAppSearch implements Serializable {
}
