package app.util;

import java.util.ArrayList;
import java.util.List;

import app.constant.BookmarkKey;
import app.constant.ItemType;
import app.item.TagItem;
import app.model.AltEntryRecord;
import app.model.CollectionItem;
import response.PairRecord;
import tags.SpecialTagEntry;
import tags.TagEntry;
import app.entity.AltEntryItem;
import app.entity.EntryItem;
import app.entity.HistoryEntry;
import app.entity.ItemEntry;

//Class dùng để chuyển đổi hoặc hợp nhất các entity
public class EntityMapper {

    private static volatile EntityMapper instance;

    private EntityMapper() {
    }

    public static synchronized EntityMapper getInstance() {
        if (instance == null) {
            synchronized (EntityMapper.class) {
                if (instance == null) {
                    instance = new EntityMapper();
                }
            }
        }

        return instance;
    }

    //Hợp nhất các TagEntry và SpecialTagEntry thành List<TagItem>
    public List<TagItem> mergeTagLists(List<TagEntry> tagEntries, List<SpecialTagEntry> specialTagEntries) {
        List<TagItem> tagItems = new ArrayList<>();
        List<String> tmpNames = new ArrayList<>();
        TagItem tagItem;

        //Thêm tag thường
        if (tagEntries != null && tagEntries.size() > 0) {
            for (TagEntry tmp : tagEntries) {
                tmpNames.add(tmp.name);

                tagItem = new TagItem();
                tagItem.type = ItemType.KEY_TYPE_TAG_NORMAL.getValue();
                tagItem.id = tmp.id;
                tagItem.name = tmp.name;
                tagItem.total = tmp.detail;

                tagItems.add(tagItem);
            }
        }
        //Bổ sung thêm tag đặc biệt
        if (specialTagEntries != null && specialTagEntries.size() > 0) {
            for (SpecialTagEntry tmp : specialTagEntries) {
                // A special tag with a null name throws NullPointerException at equals once the
                // normal list is non-empty.
                String tmpName = tmp.name;
                boolean exists = false;

                for (String s : tmpNames) {
                    if (tmpName.equals(s)) {
                        exists = true;
                        break;
                    }
                }

                //Chỉ bổ sung thêm nếu chưa tồn tại
                if (!exists) {
                    tagItem = new TagItem();
                    tagItem.type = ItemType.KEY_TYPE_TAG_SPECIAL.getValue();
                    tagItem.id = tmp.id;
                    tagItem.name = tmp.name;
                    tagItem.total = tmp.detail;

                    tagItems.add(tagItem);
                }
            }
        }

        return tagItems;
    }

    //Chuyển đổi các entity của mảng lưu trữ để phù hợp với các class sử dụng trong quá trình làm việc.
    //Từ List<CollectionItem> -> List<EntryItem>
    public List<EntryItem> convertEntryRecords(List<CollectionItem> entryInfos) {
        List<EntryItem> entryItems = new ArrayList<>();

        if (entryInfos != null && !entryInfos.isEmpty()) {
            EntryItem tmp;
            for (CollectionItem collectionItem : entryInfos) {
                tmp = new EntryItem();

                tmp.id = collectionItem.id;
                // sourceHash is String.hashCode of source, so it is stable across runs but not
                // unique.
                tmp.sourceHash = collectionItem.source.hashCode();
                tmp.title = collectionItem.title;
                tmp.image = collectionItem.image;

                tmp.pages = collectionItem.pages;
                tmp.source = collectionItem.source;
                tmp.total = collectionItem.total;
                tmp.totalPages = collectionItem.note;

                entryItems.add(tmp);
            }
        }

        return entryItems;
    }

    //Chuyển đổi các entity của mảng lưu trữ để phù hợp với các class sử dụng trong quá trình làm việc.
    //Từ List<AltEntryRecord> -> List<AltEntryItem>
    public List<AltEntryItem> convertAltEntryRecords(List<AltEntryRecord> entryInfos) {
        List<AltEntryItem> entryItems = new ArrayList<>();

        if (entryInfos != null && !entryInfos.isEmpty()) {
            AltEntryItem tmp;
            for (AltEntryRecord collectionItem : entryInfos) {
                tmp = new AltEntryItem();

                tmp.id = collectionItem.id;
                tmp.sourceHash = collectionItem.source.hashCode();
                tmp.title = collectionItem.title;
                tmp.image = collectionItem.image;

                tmp.pages = collectionItem.pages;
                tmp.source = collectionItem.source;
                tmp.total = collectionItem.total;
                tmp.totalPages = collectionItem.note;

                entryItems.add(tmp);
            }
        }

        return entryItems;
    }

    //Chuyển đổi các entity của mảng lưu trữ để phù hợp với các class sử dụng trong quá trình làm việc.
    //Từ PairRecord -> ItemEntry
    public ItemEntry convertPairRecord(PairRecord pairRecord) {
        ItemEntry entry = new ItemEntry();

        entry.key = pairRecord.key;
        entry.value = pairRecord.value;

        return entry;
    }

    //Từ HistoryEntry -> HistoryEntry(option hiện tại)
    public HistoryEntry applySettingOption(HistoryEntry historyItem, BookmarkKey key) {
        HistoryEntry newHistoryItem = new HistoryEntry();

        if (key == null) {
            key = BookmarkKey.KEY_DEFAULT;
        }
        newHistoryItem.type = key.getKey();
        newHistoryItem.id = historyItem.id;
        newHistoryItem.url = historyItem.url;
        newHistoryItem.imagePath = historyItem.imagePath;
        newHistoryItem.tagIds = historyItem.tagIds;
        newHistoryItem.specialTagIds = historyItem.specialTagIds;
        newHistoryItem.tagIdsHash = historyItem.tagIdsHash;
        newHistoryItem.specialTagIdsHash = historyItem.specialTagIdsHash;

        return newHistoryItem;
    }
}
