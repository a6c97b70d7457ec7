/*
 * Plain package-private record of one hierarchy node: its id, parent, object, key id, z-order and
 * type, all set by the constructor.
 */
package vn.calridor.lib.bmspriter;

class BMSHierarchyNodeTempData
{
	BMSHierarchyNodeTempData(int id, int parentID, int objectID, int objectKeyID, int zOrder, int type)
	{
		this.id = id;
		this.parentID = parentID;
		this.objectID = objectID;
		this.objectKeyID = objectKeyID;
		this.zOrder = zOrder;
		this.type = type;
	}
	
	int id;
	int parentID;
	int objectID;
	int objectKeyID;
	int zOrder;
	int type;
}
