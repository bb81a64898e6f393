// Stand-in for the archive framework's entity base class, written from the client's calls.
package esac.archive.absi.interfaces.common.entitymodel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An entity of the model. Subclasses declare their columns as public final fields built with
 * {@link #attribute} and their functions with {@link #function}.
 */
public abstract class AbstractEntity implements IEntity {

	private static final long serialVersionUID = 1L;

	private final String entityName;
	private final List<Attribute> attributes = new ArrayList<Attribute>();
	private final Map<String, IFunction> functions = new LinkedHashMap<String, IFunction>();

	protected AbstractEntity(String entityName) {
		this.entityName = entityName;
	}

	protected Attribute attribute(String name, LiteralType type) {
		Attribute attribute = new Attribute(entityName, name, type);
		attributes.add(attribute);
		return attribute;
	}

	protected IFunction function(String name) {
		IFunction function = new Function(entityName, name);
		functions.put(name, function);
		return function;
	}

	public String getEntityName() {
		return entityName;
	}

	public List<Attribute> getAttributes() {
		return Collections.unmodifiableList(attributes);
	}

	/** The function of this entity with that name, or null. */
	public IFunction getFunction(String functionName) {
		return functions.get(functionName);
	}

	@Override
	public String toString() {
		return entityName;
	}

	/** A function owned by an entity, e.g. DATASET.HAS_ACCESS. */
	public static final class Function implements IFunction {

		private static final long serialVersionUID = 1L;

		private final String entityName;
		private final String functionName;

		Function(String entityName, String functionName) {
			this.entityName = entityName;
			this.functionName = functionName;
		}

		public String getEntityName() {
			return entityName;
		}

		public String getFunctionName() {
			return functionName;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof Function && toString().equals(o.toString());
		}

		@Override
		public int hashCode() {
			return toString().hashCode();
		}

		@Override
		public String toString() {
			return entityName + "." + functionName;
		}
	}
}
