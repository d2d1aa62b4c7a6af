float l = dot(c, vec3(0.299, 0.587, 0.114));
return mix(vec3(0.2, 0.05, 0.4), vec3(1.0, 0.8, 0.3), l);
