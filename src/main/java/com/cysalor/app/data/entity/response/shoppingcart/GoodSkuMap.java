/*
 * Parcels a list of SKU map items so it can cross Android component boundaries. writeToParcel
 * writes the whole list. The protected constructor, reached through CREATOR, reads it back into
 * the list that the field initializer has already created.
 */
package com.cysalor.app.data.entity.response.shoppingcart;

import android.os.Parcel;
import android.os.Parcelable;

import com.cysalor.app.data.entity.response.category.SkuMapEntity;

import java.util.ArrayList;
import java.util.List;

public class GoodSkuMap implements Parcelable {

    private List<SkuMapEntity.GoodsSkuMapItemEntity> goodsSkuMapItemResponse = new ArrayList<>();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(goodsSkuMapItemResponse);
    }

    public static final Creator<GoodSkuMap> CREATOR = new Creator<GoodSkuMap>() {
        @Override
        public GoodSkuMap createFromParcel(Parcel in) {
            return new GoodSkuMap(in);
        }

        @Override
        public GoodSkuMap[] newArray(int size) {
            return new GoodSkuMap[size];
        }
    };

    /**
     * readList appends into the existing list and uses the item class's loader to rebuild each
     * element. The field initializer runs before this body, so the list is never null here.
     */
    protected GoodSkuMap(Parcel in) {
        in.readList(goodsSkuMapItemResponse, SkuMapEntity.GoodsSkuMapItemEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
