package vn.calridor.lib.bmspriter;

import java.io.InputStream;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

/**
 * Reads a Spriter .scml file into the model. Ids in the file are read as positions: the folder,
 * file, timeline, timeline key and bone_ref ids must count from 0 in the order they are written.
 */
public class BMSSCMLFileLoader
{
	public BMSSCMLFile loadSCML(InputStream is)
	{
		Element root = new XmlReader().parse(is);
		BMSSCMLFile scml = new BMSSCMLFile();
		
		Array<Element> folders = root.getChildrenByName("folder");
		BMSFolder [] bmsFolders = new BMSFolder[folders.size];
		for (int i = 0; i != folders.size; ++i)
		{
			Array<Element> files = folders.get(i).getChildrenByName("file");
			BMSFile [] bmsFiles = new BMSFile[files.size];
			for (int j = 0; j != files.size; ++j)
			{
				Element file = files.get(j);
				String type = file.getAttribute("type", "image");
				bmsFiles[j] = new BMSFile(file.getAttribute("name"), file.getIntAttribute("id", j),
						"sound".equals(type) ? BMSFile.SOUND_EFFECT : "atlas_image".equals(type) ? BMSFile.ATLAS_IMAGE : "entity".equals(type) ? BMSFile.ENTITY : BMSFile.IMAGE,
						file.getIntAttribute("width", 0), file.getIntAttribute("height", 0));
			}
			bmsFolders[i] = new BMSFolder(folders.get(i).getIntAttribute("id", i), folders.get(i).getAttribute("name", ""));
			bmsFolders[i].setFiles(bmsFiles);
		}
		scml.setFolders(bmsFolders);
		
		Array<Element> entities = root.getChildrenByName("entity");
		BMSEntity [] bmsEntities = new BMSEntity[entities.size];
		for (int i = 0; i != entities.size; ++i)
		{
			Array<Element> animations = entities.get(i).getChildrenByName("animation");
			BMSAnimationBlueprint [] blueprints = new BMSAnimationBlueprint[animations.size];
			for (int j = 0; j != animations.size; ++j)
				blueprints[j] = loadAnimation(animations.get(j), j, folders, bmsFolders);
			bmsEntities[i] = new BMSEntity(entities.get(i).getIntAttribute("id", i), entities.get(i).getAttribute("name", ""));
			bmsEntities[i].setAnimations(blueprints);
		}
		scml.setEntities(bmsEntities);
		
		return scml;
	}
	
	private BMSAnimationBlueprint loadAnimation(Element animation, int index, Array<Element> folders, BMSFolder [] bmsFolders)
	{
		BMSAnimationBlueprint blueprint = new BMSAnimationBlueprint(animation.getIntAttribute("id", index), animation.getAttribute("name", ""), animation.getIntAttribute("length", 0));
		
		Array<Element> keys = animation.getChildByName("mainline").getChildrenByName("key");
		BMSHierarchy [] hierarchies = new BMSHierarchy[keys.size];
		for (int i = 0; i != keys.size; ++i)
			hierarchies[i] = loadHierarchy(keys.get(i), i);
		BMSMainlineHierarchy mainline = new BMSMainlineHierarchy();
		mainline.setHierarchies(hierarchies);
		blueprint.setMainline(mainline);
		
		Array<Element> timelines = animation.getChildrenByName("timeline");
		BMSObject [] objects = new BMSObject[timelines.size];
		for (int i = 0; i != timelines.size; ++i)
			objects[i] = loadObject(timelines.get(i), i, blueprint.length, animation.getBooleanAttribute("looping", true), folders, bmsFolders);
		blueprint.setObjects(objects);
		
		return blueprint;
	}
	
	private BMSHierarchy loadHierarchy(Element key, int index)
	{
		// Bone refs come first, in file order, so every parent is calculated before its children,
		// and a parent attribute (a bone_ref id) is also the parent's reference index.
		Array<Element> bones = key.getChildrenByName("bone_ref");
		Array<Element> objs = key.getChildrenByName("object_ref");
		int n = bones.size + objs.size;
		int [] parentIDs = new int[n], objectIDs = new int[n], objectKeyIDs = new int[n], zOrders = new int[n], types = new int[n];
		
		for (int i = 0; i != n; ++i)
		{
			boolean isBone = i < bones.size;
			Element ref = isBone ? bones.get(i) : objs.get(i - bones.size);
			parentIDs[i] = ref.getIntAttribute("parent", -1);
			objectIDs[i] = ref.getIntAttribute("timeline");
			objectKeyIDs[i] = ref.getIntAttribute("key");
			// Bones draw nothing and sort below every object, which follow in z_index order.
			zOrders[i] = isBone ? i : bones.size + ref.getIntAttribute("z_index", i - bones.size);
			types[i] = isBone ? BMSHierarchyDisplayInfo.BONE_REF : BMSHierarchyDisplayInfo.OBJECT_REF;
		}
		
		BMSHierarchyDisplayInfo displayInfo = new BMSHierarchyDisplayInfo();
		displayInfo.setData(objectKeyIDs, zOrders, types);
		BMSHierarchyStructInfo structInfo = new BMSHierarchyStructInfo();
		structInfo.setData(parentIDs, objectIDs);
		BMSHierarchy hierarchy = new BMSHierarchy(key.getIntAttribute("id", index), key.getIntAttribute("time", 0));
		hierarchy.setData(displayInfo, structInfo, n);
		return hierarchy;
	}
	
	private BMSObject loadObject(Element timeline, int index, int length, boolean looping, Array<Element> folders, BMSFolder [] bmsFolders)
	{
		BMSObject obj = new BMSObject(timeline.getAttribute("name", ""), timeline.getIntAttribute("id", index),
				"bone".equals(timeline.getAttribute("object_type", "sprite")) ? BMSObject.BONE : BMSObject.OBJECT);
		
		Array<Element> keys = timeline.getChildrenByName("key");
		BMSKeyTransform [] transforms = new BMSKeyTransform[keys.size];
		for (int i = 0; i != keys.size; ++i)
		{
			Element key = keys.get(i);
			// The key's one child is an object or a bone; only a sprite object names a file.
			Element e = key.getChild(0);
			BMSFile file = null;
			float px = 0, py = 0;
			if (e.hasAttribute("file"))
			{
				int folderID = e.getIntAttribute("folder", 0), fileID = e.getIntAttribute("file");
				file = bmsFolders[folderID].getFile(fileID);
				// Without its own pivot an object takes its file's, which defaults to the top left (0, 1).
				Element fileElement = folders.get(folderID).getChildrenByName("file").get(fileID);
				px = e.getFloatAttribute("pivot_x", fileElement.getFloatAttribute("pivot_x", 0));
				py = e.getFloatAttribute("pivot_y", fileElement.getFloatAttribute("pivot_y", 1));
			}
			
			// spin -1 turns clockwise to the next key; 1 (the default) turns counterclockwise.
			transforms[i] = new BMSKeyTransform(file, key.getIntAttribute("id", i), key.getIntAttribute("time", 0),
					e.getFloatAttribute("x", 0), e.getFloatAttribute("y", 0), px, py, 1, 1, 1, e.getFloatAttribute("a", 1),
					e.getFloatAttribute("scale_x", 1), e.getFloatAttribute("scale_y", 1), e.getFloatAttribute("angle", 0),
					-1 != key.getIntAttribute("spin", 1));
		}
		obj.setKeys(transforms);
		
		// The last key runs on to a faked one: when looping, the first key again one length later;
		// otherwise the last key held until the end. It is never shown, so it needs no file.
		BMSKeyTransform end = looping ? transforms[0] : transforms[transforms.length - 1];
		obj.setFakedFinalKeyFrame(new BMSKeyTransform(null, transforms.length, length + (looping ? end.time : 0),
				end.x, end.y, end.px, end.py, end.r, end.g, end.b, end.a, end.sx, end.sy, end.rotAngle, end.rotCCW));
		
		return obj;
	}
}
