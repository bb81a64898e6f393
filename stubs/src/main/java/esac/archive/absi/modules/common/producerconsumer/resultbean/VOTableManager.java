// Stand-in for the archive framework's VOTable writer, written from the client's calls.
package esac.archive.absi.modules.common.producerconsumer.resultbean;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.IEntity;
import esac.archive.absi.modules.common.producerconsumer.AbstractConsumerManager;
import esac.archive.absi.modules.common.producerconsumer.IBlockingQueue;
import esac.archive.absi.modules.common.querybean.EntityItem;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

/**
 * Writes the queued result beans into one VOTable 1.3 file: one column per attribute of the
 * entity, one row per item. A column's value is the item's bean property named as the attribute
 * without underscores, ignoring case (START_TIME → startTime); an item that maps an entity to its
 * transfer object stands for that object.
 */
public class VOTableManager extends AbstractConsumerManager<ResultBean> {
	private final PrintWriter out;
	private final List<Attribute> columns;
	private final Map<Class<?>, Map<String, Method>> getters = new HashMap<Class<?>, Map<String, Method>>();
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	/** Opens the file and writes the table's header. */
	public VOTableManager(IBlockingQueue<ResultBean> queue, int consumers, String filePath, String tableName,
			IEntity entity) throws FileNotFoundException {
		super(queue, consumers);
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		columns = entity.getAttributes();
		out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(filePath), StandardCharsets.UTF_8));
		out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		out.println("<VOTABLE version=\"1.3\" xmlns=\"http://www.ivoa.net/xml/VOTable/v1.3\">");
		out.println("<RESOURCE>");
		out.println("<TABLE name=\"" + escape(tableName) + "\">");
		for (Attribute column : columns) {
			out.println("<FIELD name=\"" + escape(column.getName()) + "\" " + datatype(column) + "/>");
		}
		out.println("<DATA>");
		out.println("<TABLEDATA>");
	}

	@Override
	protected synchronized void consume(ResultBean bean) throws Exception {
		for (Object item : bean.getResultBeanItems()) {
			Object to = transferObject(item);
			Map<String, Method> properties = getters(to.getClass());
			out.print("<TR>");
			for (Attribute column : columns) {
				Method getter = properties.get(column.getName().replace("_", "").toLowerCase());
				Object value = getter == null ? null : getter.invoke(to);
				out.print("<TD>" + (value == null ? "" : escape(value instanceof Date ? dateFormat.format((Date) value)
						: value.toString())) + "</TD>");
			}
			out.println("</TR>");
		}
	}

	/** Writes the end of the table and closes the file. */
	@Override
	protected synchronized void endConsumption() {
		out.println("</TABLEDATA>");
		out.println("</DATA>");
		out.println("</TABLE>");
		out.println("</RESOURCE>");
		out.println("</VOTABLE>");
		out.close();
	}

	private static Object transferObject(Object item) {
		if (item instanceof ResultBeanItem && ((ResultBeanItem) item).getAttributes() != null) {
			for (Map.Entry<?, Object> entry : ((ResultBeanItem) item).getAttributes().entrySet()) {
				if (entry.getKey() instanceof EntityItem) {
					return entry.getValue();
				}
			}
		}
		return item;
	}

	private Map<String, Method> getters(Class<?> type) throws IntrospectionException {
		Map<String, Method> properties = getters.get(type);
		if (properties == null) {
			properties = new HashMap<String, Method>();
			for (PropertyDescriptor property : Introspector.getBeanInfo(type).getPropertyDescriptors()) {
				if (property.getReadMethod() != null) {
					properties.put(property.getName().toLowerCase(), property.getReadMethod());
				}
			}
			getters.put(type, properties);
		}
		return properties;
	}

	private static String datatype(Attribute attribute) {
		switch (attribute.getLiteralType()) {
		case INTEGER:
			return "datatype=\"int\"";
		case DOUBLE:
			return "datatype=\"double\"";
		case DATE:
			return "datatype=\"char\" arraysize=\"*\" xtype=\"timestamp\"";
		default:
			return "datatype=\"char\" arraysize=\"*\"";
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
